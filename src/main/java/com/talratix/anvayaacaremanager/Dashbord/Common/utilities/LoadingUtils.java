/*
 * Shows and hides a single CustomProgressBar for an activity. The bar is created on the first show
 * and reused afterwards, and the loading_message string is shown when no message is passed.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.Activity;

import com.talratix.anvayaacaremanager.R;

public class LoadingUtils {
    private Activity mActivity;
    private CustomProgressBar mCustomProgressBar;

    public LoadingUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void show() {
        show(null);
    }

    public void show(String message) {
        // A null message, including the one passed by the no-argument show, is replaced with the
        // default string resource.
        if (message == null) {
            message = mActivity.getString(R.string.loading_message);
        }

        if (mCustomProgressBar == null) {
            mCustomProgressBar = new CustomProgressBar(mActivity);
        }

        mCustomProgressBar.showHideProgressBar(true, message);
    }

    public void hide() {
        // Calling hide before any show does nothing.
        if (mCustomProgressBar != null) {
            mCustomProgressBar.hideProgressBar();
        }
    }
}
