// Stand-in for com.fxn.pix.Pix (Pix image picker, not served here): an invisible activity that offers the
// system's gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE), writes the picked or shot image to a
// file in the app's cache folder and returns its path to the caller under IMAGE_RESULTS.
// Needs a manifest entry: <activity android:name="com.fxn.pix.Pix"
//     android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    private static final String TAG = "Pix";
    private static final int RC_PICK = 1;

    /**
     * Only the request code is read from options, unlike the real Pix.start, which also applies
     * the picker settings its Options carries, such as how many images may be picked.
     */
    public static void start(Activity context, Options options) {
        context.startActivityForResult(new Intent(context, Pix.class), options.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
            gallery.addCategory(Intent.CATEGORY_OPENABLE);
            gallery.setType("image/*");
            Intent chooser = Intent.createChooser(gallery, null);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
            startActivityForResult(chooser, RC_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_PICK) {
            return;
        }
        File file = null;
        if (resultCode == RESULT_OK && data != null) {
            if (data.getData() != null) {
                file = copy(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                file = save((Bitmap) data.getExtras().get("data"));
            }
        }
        if (file != null) {
            // This stub returns at most one path, unlike the real Pix, which can return several
            // when its options allow more than one image.
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File newFile(String name) {
        File dir = new File(getCacheDir(), "pix-" + System.nanoTime());
        return dir.mkdirs() ? new File(dir, name) : null;
    }

    /** A photo from the camera comes back as a Bitmap when no output file was given. */
    private File save(Bitmap bitmap) {
        File file = newFile("IMG_" + System.currentTimeMillis() + ".jpg");
        if (file == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + file, e);
            return null;
        }
    }

    private File copy(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No display name for " + uri, e);
        }
        if (name == null) {
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            File file = in == null ? null : newFile(name);
            if (file == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Cannot read " + uri, e);
            return null;
        }
    }
}
