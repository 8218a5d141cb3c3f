/*
 * Gates UpdateAndUploadActivityDetails.showPickerDialog behind a runtime check for storage and
 * camera permissions, and passes the permission result to the dialog or to one of two denial
 * handlers.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UpdateAndUploadActivityDetailsPermissionsDispatcher {
    /**
     * Both permissions must be granted before the picker dialog is shown.
     */
    private static final String[] PERMISSION_SHOWPICKERDIALOG = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Matches the permission result to this request; results with any other code are ignored.
     */
    private static final int REQUEST_SHOWPICKERDIALOG = 4;

    private UpdateAndUploadActivityDetailsPermissionsDispatcher() {
    }

    static void showPickerDialogWithPermissionCheck(UpdateAndUploadActivityDetails target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPICKERDIALOG)) {
            target.showPickerDialog();
        }else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPICKERDIALOG, REQUEST_SHOWPICKERDIALOG);
        }

    }

    static void onRequestPermissionsResult(UpdateAndUploadActivityDetails target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_SHOWPICKERDIALOG:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPickerDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPICKERDIALOG)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            default:
                break;
        }
    }
}
