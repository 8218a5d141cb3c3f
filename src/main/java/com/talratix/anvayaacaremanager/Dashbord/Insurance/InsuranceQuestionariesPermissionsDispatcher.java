package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Class that helps to perform task that needs permissions without dealing with checks and requests
 * manually. It exposes one method for each method in activity
 * that needs permissions.
 */
final class InsuranceQuestionariesPermissionsDispatcher {

    /**
     * Request code that ties the permission result back to this request;
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_SHOWPICKERDIALOG = 3;

    /**
     * Both permissions must be granted together before the picker opens.
     */
    private static final String[] PERMISSION_SHOWPICKERDIALOG = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"} ;

    private InsuranceQuestionariesPermissionsDispatcher() {
    }

    /**
     * Shows the picker dialog if the storage and camera permissions are already granted,
     * otherwise requests them.
     */
    static void showPickerDialogWithPermissionCheck(InsuranceQuestionaries target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPICKERDIALOG)) {
            target.showPickerDialog();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPICKERDIALOG, REQUEST_SHOWPICKERDIALOG);
        }
    }

    /**
     * Handles result of request for the picker dialog permissions.
     * Depending on whether the user has allowed access to requested permissions or denied it,
     * matching method will be invoked.
     */
    static void onRequestPermissionsResult(InsuranceQuestionaries target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWPICKERDIALOG:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPickerDialog();
                } else {
                    // After a denial, no rationale means the user chose not to be asked again, so
                    // the never-ask path is taken instead of the plain denial path.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPICKERDIALOG)) {
                        target.showNeverAskForCamera();
                    } else {
                        target.showDeniedForCamera();
                    }
                }
                break;
            // Results for other request codes are ignored here.
            default:
                break;
        }
    }
}
