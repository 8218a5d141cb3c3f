/*
 * Displays one image fitted to the centre of a single ImageView. The image location comes from the
 * intent extras and goes to Glide, which shows a loading drawable while it fetches and an error
 * drawable if the load fails. Both the action-bar Up arrow and the back key close the screen.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

/**
 * Shows one report, bill or policy image. The "healthRecordImageURL" extra is a server URL or a
 * local file path; Glide loads either.
 */
public class ViewSingleReport extends AppCompatActivity {

    ImageView singleReportImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_single_report);
        setTitle("Report");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        singleReportImage = (ImageView) findViewById(R.id.singleReportImage);

        // Stays null when the intent carries no extras at all, as well as when the key is absent.
        String url = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("healthRecordImageURL");
        }
        // A missing or "null" URL shows the error image.
        Glide.with(this)
                .load(url == null || url.equals("null") ? null : url)
                .fitCenter()
                .placeholder(R.drawable.loading_image)
                .error(R.drawable.error_loading_image)
                .into(singleReportImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow that onCreate enables finishes here; any other item falls straight
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed, so finish is the only thing a back press does on this
        // screen.
        finish();
    }
}
