/*
 * Gates ChatActivity.showPickerDialog behind storage-read and camera permissions. If both are
 * already held the picker opens at once; otherwise both are requested under one request code. The
 * activity must forward its permission result here. A full grant then opens the picker, and a
 * refusal goes to the denied handler or to the never-ask handler.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
    /**
     * Matches this request to its result in onRequestPermissionsResult; results with any other
     * code are ignored.
     */
    private static final int REQUEST_SHOWPICKERDIALOG = 0;

    private static final String[] PERMISSION_SHOWPICKERDIALOG = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private ChatActivityPermissionsDispatcher() {
    }

    static void showPickerDialogWithPermissionCheck(ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPICKERDIALOG)) {
            target.showPickerDialog();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPICKERDIALOG, REQUEST_SHOWPICKERDIALOG);
        }
    }

    static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {

        if (requestCode == REQUEST_SHOWPICKERDIALOG) {
            // The picker opens only when the grant results pass verifyPermissions.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showPickerDialog();
            } else {
                // After a refusal, no rationale flag means the user asked not to be prompted
                // again, so the never-ask handler runs instead of the plain denied one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPICKERDIALOG)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
            }
        }
    }
}
