package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.R;

/**
 * Opens a record file (a policy PDF) from the "healthRecordImageURL" extra in a WebView. A file
 * the WebView cannot show inline is handed to the device's own viewer.
 */
public class WebViewActivity extends AppCompatActivity {

    WebView recordWebView;
    LoadingUtils loadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle("Document");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(this);
        recordWebView = (WebView) findViewById(R.id.recordWebView);

        String url = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("healthRecordImageURL");
        }
        if (url == null || url.equals("null")) {
            Toast.makeText(getApplicationContext(), "File Not Found", Toast.LENGTH_SHORT).show();
            return;
        }

        recordWebView.getSettings().setJavaScriptEnabled(true);
        recordWebView.getSettings().setBuiltInZoomControls(true);
        recordWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingUtils.hide();
            }
        });
        // A PDF served as a download never reaches onPageFinished, so the loader is hidden here
        // too before the file goes to the PDF viewer.
        recordWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                loadingUtils.hide();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No app found to open this file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        loadingUtils.show();
        recordWebView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
