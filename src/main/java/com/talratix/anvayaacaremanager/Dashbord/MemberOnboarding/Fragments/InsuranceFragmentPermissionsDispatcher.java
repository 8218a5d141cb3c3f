/*
 * Gates the insurance fragment's picker dialog behind the read-external-storage and camera
 * permissions. showPickerDialogWithPermissionCheck opens the dialog at once when both are held,
 * and otherwise asks for both under request code 2. The fragment must forward its permission
 * result to onRequestPermissionsResult, which then opens the dialog on grant or runs one of two
 * denial handlers.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments;

import permissions.dispatcher.PermissionUtils;

final class InsuranceFragmentPermissionsDispatcher {
  private static final int REQUEST_SHOWPICKERDIALOG = 2;

  private static final String[] PERMISSION_SHOWPICKERDIALOG = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private InsuranceFragmentPermissionsDispatcher() {
  }

  static void showPickerDialogWithPermissionCheck(InsuranceFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_SHOWPICKERDIALOG)) {
      target.showPickerDialog();
    } else {
      target.requestPermissions(PERMISSION_SHOWPICKERDIALOG, REQUEST_SHOWPICKERDIALOG);
    }
  }

  static void onRequestPermissionsResult(InsuranceFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPICKERDIALOG:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPickerDialog();
      } else {
        // A false rationale check after denial means the system will not ask again, so the
        // never-ask handler runs; a true check takes the plain denial path.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPICKERDIALOG)) {
          target.showNeverAskForCamera();
        } else {
        target.showDeniedForCamera();
        }
      }
      break;
      default:
      break;
    }
  }
}
