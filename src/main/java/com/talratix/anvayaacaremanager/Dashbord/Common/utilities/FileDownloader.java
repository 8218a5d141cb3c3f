/*
 * Downloads one file from a URL through the platform DownloadManager and reports the outcome to an
 * OnDoneListener. Running the task calls startDownloading on a background thread, which enqueues a
 * request saved under the public Downloads folder, stores the returned id in mDownloadId and
 * registers downloadReceiver. When a completion broadcast carrying that id arrives, the receiver
 * queries the manager for the row's status and reports either the local file or a failure message,
 * then unregisters itself. DownloadFile is a second path that copies the HTTP stream directly into
 * a file under external storage and reports through the same listener.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader extends AsyncTask<String, Void, Void> {
    Context mContext;
    /**
     * 1048576 is 1024 * 1024 bytes, the size of the read buffer in DownloadFile.
     */
    private static final int MEGABYTE = 1048576;
    private String mFileUrl;
    private String mFileType;
    private final OnDoneListener mOnDoneListener;
    DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued yet. It is volatile because startDownloading writes it on
     * the task's background thread while onReceive reads it on the thread that delivers
     * broadcasts.
     */
    private volatile long mDownloadId = -1;
    /**
     * This filter matches the completion broadcast of any download, so onReceive has to pick out
     * its own download by id.
     */
    IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    public FileDownloader(String fileUrl, Context context, String fileType, OnDoneListener onDoneListener) {
        mFileUrl = fileUrl;
        mContext = context;
        mFileType = fileType;
        mOnDoneListener = onDoneListener;
    }

    @Override
    protected Void doInBackground(String... arg0) {
        // Only enqueues the request, so the task ends before the transfer does and the result
        // arrives later through downloadReceiver.
        startDownloading();

        return null;
    }

    private File createNewFile() {
        String fileUrl = mFileUrl;
        // Keeps everything after the last slash, so ".../files/report.pdf" gives "report.pdf". A
        // URL with no slash gives index -1 + 1 = 0, which keeps the whole string.
        String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, getStoragePath());
        // Creates the folder and any missing parents; a folder that already exists is left
        // unchanged.
        myDir.mkdirs();

        return new File(myDir, filename);
    }

    private String getStoragePath() {
        String path;

        // A switch on a String throws NullPointerException when the value is null, so mFileType
        // must be set.
        switch (mFileType) {
            case "IMAGE":
                path = "TalratixOperations/images";
                break;
            case "VIDEO":
                path = "TalratixOperations/videos";
                break;
            case "DOCS":
                path = "TalratixOperations/docs";
                break;
            default:
                path = "TalratixOperaions";
                break;
        }

        return path;
    }

    private void DownloadFile() {
        try {
            File file = createNewFile();

            URL url = new URL(mFileUrl);
            // The cast holds only for http and https URLs; any other scheme throws
            // ClassCastException, which the final catch reports.
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.connect();
            InputStream inputStream = c.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            int totalSize = c.getContentLength();

            // create a buffer...
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            mOnDoneListener.onSuccess(file);

        } catch (final FileNotFoundException e) {
            mOnDoneListener.onFailure("File not found.");
        } catch (final MalformedURLException e) {
            mOnDoneListener.onFailure(e.getMessage());
        } catch (final IOException e) {
            mOnDoneListener.onFailure("Could not connect to server.");
        } catch (final Exception e) {
            mOnDoneListener.onFailure(e.getMessage());
        }
    }

    private void startDownloading() {
        File mFile = createNewFile();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mFileUrl));
        // Lets the transfer run over either Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle("Download");
        request.setDescription("Downloading file");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // VIDEO gives .mp4, DOCS keeps the extension of the URL, and IMAGE or any unrecognised type gives .jpg.
        String docExtension = MimeTypeMap.getFileExtensionFromUrl(mFileUrl);
        // For example, a DOCS URL ending in "report.pdf" gives ".pdf", and a DOCS URL with no
        // extension gives an empty string, so the saved name has no extension.
        String extension = "VIDEO".equals(mFileType)
                ? ".mp4"
                : "IMAGE".equals(mFileType) ? ".jpg" : "DOCS".equals(mFileType)
                ? (docExtension == null || docExtension.isEmpty() ? "" : "." + docExtension) : ".jpg";
        // The saved name is a fixed prefix, then the current time in milliseconds, then the
        // extension, so it never uses the URL's own file name. For example, a time of
        // 1700000000000 with VIDEO gives the prefix followed by "1700000000000.mp4".
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "ChildJournal" + System.currentTimeMillis() + extension);
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The system service carries out the transfer after this call returns. The returned id is
        // the value onReceive compares against.
        mDownloadId = downloadManager.enqueue(request);
        // Registered only after enqueue. Each outcome reported in onReceive unregisters it, but a
        // broadcast without an id or for another download leaves it registered.
        mContext.registerReceiver(downloadReceiver, filter);
    }

    /**
     * An anonymous field so that it can read mDownloadId, downloadManager and mOnDoneListener, and
     * so that it can unregister itself by this same reference.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            File mFile = createNewFile();
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A broadcast without EXTRA_DOWNLOAD_ID yields the default of -1 and is ignored.
            if (downloadId == -1)
                return;
            if (downloadId != mDownloadId)
                return;
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // No row means the manager has no record of this id, and that case is reported as a
            // failure.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);

                // Any status other than successful is reported as a failure.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // Parsing the stored local URI and taking its path drops the scheme and leaves
                    // the file path.
                    File mFileCreated = new File(Uri.parse(uriString).getPath());
                    mOnDoneListener.onSuccess(mFileCreated);
                    mContext.unregisterReceiver(downloadReceiver);
                } else {
                    mOnDoneListener.onFailure("File Not Downloded.");
                    mContext.unregisterReceiver(downloadReceiver);
                }
            } else {
                mOnDoneListener.onFailure("File Not Downloded.");
                mContext.unregisterReceiver(downloadReceiver);
            }
            // The cursor is closed only after the listener has been called and the receiver
            // unregistered.
            cursor.close();
        }
    };

    public interface OnDoneListener {
        void onSuccess(File file);

        void onFailure(String message);
    }
}
