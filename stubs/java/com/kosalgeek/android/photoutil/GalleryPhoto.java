// Stand-in for com.kosalgeek.android.photoutil.GalleryPhoto (PhotoUtil, not served here): turns the Uri the
// gallery returned into a file path. A file: Uri gives its own path; any other Uri's content is copied once
// into a file in the app's cache folder, whose path is returned.
package com.kosalgeek.android.photoutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GalleryPhoto {
    private static final String TAG = "GalleryPhoto";

    private final Context context;
    private Uri photoUri;
    private String path;

    public GalleryPhoto(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
        this.path = null;
    }

    /** The file path of the photo, or null when there is no photo or it cannot be read. */
    public String getPath() {
        if (path == null && photoUri != null) {
            if (ContentResolver.SCHEME_FILE.equals(photoUri.getScheme())) {
                path = photoUri.getPath();
            } else {
                path = copyToCache(photoUri);
            }
        }
        return path;
    }

    private String copyToCache(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No display name for " + uri, e);
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "photo";
        }
        if (name.indexOf('.') < 0) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            if (extension != null) {
                name += "." + extension;
            }
        }
        File dir = new File(context.getCacheDir(), "gallery-" + System.nanoTime());
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null || !dir.mkdirs()) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Cannot read " + uri, e);
            return null;
        }
    }
}
