/*
 * Shows a set of images full screen in a swipeable pager and can download the image on the current
 * page. onCreate takes the URL list from the intent extras and builds the pager and its circle
 * indicator. The indicator's listener records the current page. The download menu item sends that
 * page's URL through FullscreenActivityPermissionsDispatcher, which checks storage permissions and
 * then calls download here, or calls the rationale or denial callbacks. FileDownloader reports its
 * result, and each result is shown as an alert on the UI thread.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.FileDownloader;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.SlidingImage_Adapter;
import com.talratix.anvayaacaremanager.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

public class FullscreenActivity extends AppCompatActivity {

    private ViewPager mPager;
    private boolean mVisible;
    /**
     * currentPage is set by the page listener in init and read by the download menu item to choose
     * which URL to fetch.
     */
    private int currentPage = 0, NUM_PAGES = 0;
    ArrayList<String> imgUrlList = new ArrayList<>();
    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final int UI_ANIMATION_DELAY = 300;
    private final Handler mHideHandler = new Handler();
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {

            ActionBar actionBar = getSupportActionBar();
            // The action bar can be null when the theme provides none.
            if (actionBar != null) {
                actionBar.show();
            }

        }
    };


    /**
     * Returns false so the touch is not consumed and the view still handles it; each touch
     * restarts the 3000 ms hide timer.
     */
    private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }

            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        mVisible = true;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // init runs only when the intent has extras; if the URL key is missing, the list stays
        // empty.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getStringArrayList("bundle_key_img_url") != null) {
                imgUrlList = b.getStringArrayList("bundle_key_img_url");
            }
            init();
        }
    }

    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(this, imgUrlList));
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is 5 dp converted to pixels; for example, a density of 2.0 gives 10 px.
        indicator.setRadius(5 * density);

        // setViewPager has attached the indicator to the pager, so page changes are observed
        // through the indicator rather than through the pager.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * Called by the permissions dispatcher only once both storage permissions are held.
     */
    protected void download(String url) {
        FileDownloader fileDownloader = new FileDownloader(url, getApplicationContext(), "IMAGE", new FileDownloader.OnDoneListener() {
            @Override
            public void onSuccess(File file) {
                // Alerts are built inside runOnUiThread, so they appear on the UI thread whatever
                // thread FileDownloader reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Alert(FullscreenActivity.this, "File Downloaded").show();
                    }
                });

            }

            @Override
            public void onFailure(String reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Alert(FullscreenActivity.this, reason).show();
                    }
                });
            }
        });
        fileDownloader.execute();
    }

    /**
     * Allow leads the pending request to ask for the permissions again; Deny leads to the
     * "permission denied" toast.
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("Permission Reqiored")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Called by the dispatcher when the user denies the request but may still be asked again.
     */
    void showDeniedPermissions() {
        Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the dispatcher when the user denies the request and the system will no longer show
     * the rationale.
     */
    void showNeverAsk() {
        Toast.makeText(this, "permission never ask", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, so a pending download starts once the permissions are granted.
        FullscreenActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Schedules the first hide 100 ms after creation.
        delayedHide(100);
    }


    private void delayedHide(int delayMillis) {
        // Removing the pending callback before posting keeps at most one hide scheduled, so
        // repeated calls restart the delay instead of stacking.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.download_media) {
            // Picks the URL of the page on screen; for example, the third page (currentPage 2)
            // uses imgUrlList.get(2).
            String url = imgUrlList.get(currentPage);
            FullscreenActivityPermissionsDispatcher.downloadWithPermissionCheck(this, url);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back behaviour.
        finish();
    }
}
