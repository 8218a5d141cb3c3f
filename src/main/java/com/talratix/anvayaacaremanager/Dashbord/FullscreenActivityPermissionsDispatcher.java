/*
 * Runs FullscreenActivity.download only when both storage permissions are held. If they are held,
 * the download starts at once. If not, a pending request that remembers the URL is stored, and the
 * code either shows the activity's rationale dialog or asks the system for the permissions. When
 * the system returns the result, the code either grants the pending request, which starts the
 * download, or reports the denial. It clears the pending request either way.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("PMD")
final class FullscreenActivityPermissionsDispatcher {
    /**
     * Both permissions must be held before a download may run.
     */
    private static final String[] PERMISSION_DOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_DOWNLOAD = 1;

    /**
     * Holds one pending request at a time; a new permission check replaces any earlier one and its
     * URL.
     */
    private static GrantableRequest PENDING_DOWNLOAD;


    private FullscreenActivityPermissionsDispatcher() {
    }

    static void downloadWithPermissionCheck(FullscreenActivity target, String url) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOAD)) {
            target.download(url);
        } else {
            PENDING_DOWNLOAD = new FullscreenActivityDownloadPermissionRequest(target, url);
            // When a rationale should be shown, the request is made later, only if the user taps
            // Allow (proceed).
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOAD)) {
                target.showRationale(PENDING_DOWNLOAD);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD);
            }
        }
    }



    static void onRequestPermissionsResult(FullscreenActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOAD:
                // Passes only when all the returned grant results are granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DOWNLOAD != null) {
                    PENDING_DOWNLOAD.grant();
                    }
                } else {
                    // If, after a denial, no rationale should be shown, the user has chosen not to
                    // be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOAD)) {
                        target.showNeverAsk();
                    } else {
                        target.showDeniedPermissions();
                    }
                }
                // Cleared on both outcomes, so a stale URL is never downloaded by a later result.
                PENDING_DOWNLOAD = null;
                break;
            default:
                break;
        }
    }

    private static final class FullscreenActivityDownloadPermissionRequest implements GrantableRequest {
        /**
         * A weak reference, so a pending request kept in the static field does not keep a closed
         * activity in memory.
         */
        private final WeakReference<FullscreenActivity> weakTarget;

        private final String url;

        private FullscreenActivityDownloadPermissionRequest(FullscreenActivity target, String url) {
            this.weakTarget = new WeakReference<>(target);
            this.url = url;

        }

        @Override
        public void proceed() {


            FullscreenActivity target = weakTarget.get();
            // If the activity has already been collected, the request is silently dropped.
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD);

        }

        @Override
        public void cancel() {
            FullscreenActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedPermissions();
        }

        /**
         * Runs the deferred download with the URL that was captured when the permission check
         * began.
         */
        @Override
        public void grant() {
            FullscreenActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.download(url);
        }


    }
}
