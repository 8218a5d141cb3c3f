/*
 * Wraps a non-cancellable spinning KProgressHUD created in the constructor. showHideProgressBar
 * shows it with the given label when status is true, or dismisses it when false; hideProgressBar
 * is the false shortcut. Exceptions from the HUD are logged rather than thrown.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class CustomProgressBar {
    private KProgressHUD mKProgressHUD;


    public CustomProgressBar(Context context) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setMaxProgress(100).setCancellable(false);

        }
    }

    public void hideProgressBar() {
        showHideProgressBar(false, null);
    }


    public void showHideProgressBar(boolean status, String message) {
        if (mKProgressHUD == null) {
            return;
        }
        try {
            if (status) {
                mKProgressHUD.setLabel(message);
                mKProgressHUD.show();
            } else {
                // Checking isShowing lets hide be called repeatedly or before any show without
                // touching the HUD.
                if (mKProgressHUD.isShowing()) {
                    mKProgressHUD.dismiss();
                }
            }
        } catch (Exception ex) {
            AppLogger.Logger.error("ContentValues", ex.getMessage(), ex);
        }
    }


}
