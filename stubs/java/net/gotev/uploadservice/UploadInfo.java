// Stand-in for net.gotev.uploadservice.UploadInfo (Android Upload Service 3.x, not served here):
// the state of one upload (its id and the bytes sent so far) handed to each UploadStatusDelegate callback.
package net.gotev.uploadservice;

public class UploadInfo {
    private final String uploadId;
    private final long uploadedBytes;
    private final long totalBytes;

    UploadInfo(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "UploadInfo{" + uploadId + ", " + uploadedBytes + "/" + totalBytes + " bytes}";
    }
}
