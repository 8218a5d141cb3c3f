// Stand-in for net.gotev.uploadservice.UploadStatusDelegate (Android Upload Service 3.x, not served here):
// the callbacks a MultipartUploadRequest reports to, always on the main thread.
package net.gotev.uploadservice;

public interface UploadStatusDelegate {
    void onProgress(UploadInfo uploadInfo);

    void onError(UploadInfo uploadInfo, Exception exception);

    void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse);

    void onCancelled(UploadInfo uploadInfo);
}
