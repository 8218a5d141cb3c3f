/*
 * Runs one permission request at a time for an activity. check_permission stores the request code
 * and gathers the permissions not yet granted. It then reports success at once, shows the caller's
 * rationale first, or asks the system straight away. The system's answer comes back through
 * onRequestPermissionsResult, which matches it to the stored code and reports exactly one of the
 * four callbacks. A second check_permission before the first answer replaces the stored code, so
 * the earlier answer is then ignored.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for a set of runtime permissions and reports the outcome to the activity, which must
 * implement PermissionResultCallback and pass its onRequestPermissionsResult on to this class.
 */
public class PermissionUtils {

    public interface PermissionResultCallback {
        void PermissionGranted(int request_code);

        void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

        void PermissionDenied(int request_code);

        void NeverAskAgain(int request_code);
    }

    private final Activity activity;
    private final PermissionResultCallback callback;
    /**
     * Code of the most recent check_permission; answers carrying any other code are dropped.
     */
    private int requestCode;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
        // The activity doubles as the callback, so one that does not implement
        // PermissionResultCallback makes this cast throw a ClassCastException.
        this.callback = (PermissionResultCallback) activity;
    }

    /**
     * Reports PermissionGranted at once when all are held. Otherwise asks for the missing ones,
     * first showing the rationale when the system says the user should be told why.
     */
    public void check_permission(ArrayList<String> permissions, String rationale, final int requestCode) {
        this.requestCode = requestCode;
        final ArrayList<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One missing permission that wants a rationale is enough to show the dialog for
                // the whole set.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.PermissionGranted(requestCode);
        } else if (explain) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(missing, requestCode);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports a denial without the system dialog ever being shown.
                            callback.PermissionDenied(requestCode);
                        }
                    })
                    .show();
        } else {
            request(missing, requestCode);
        }
    }

    private void request(ArrayList<String> permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    /**
     * Only answers to this class's own request code are handled. An empty result means the
     * request was interrupted and is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || grantResults.length == 0) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAskAgain = true;
            }
        }
        // The order decides mixed results: asking for two and getting one while the other is
        // denied for good gives NeverAskAgain, not PartialPermissionGranted.
        if (granted.size() == permissions.length) {
            callback.PermissionGranted(requestCode);
        } else if (neverAskAgain) {
            callback.NeverAskAgain(requestCode);
        } else if (!granted.isEmpty()) {
            callback.PartialPermissionGranted(requestCode, granted);
        } else {
            callback.PermissionDenied(requestCode);
        }
    }
}
