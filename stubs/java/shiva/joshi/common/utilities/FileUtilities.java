// Stand-in for shiva.joshi.common.utilities.FileUtilities (not a public artifact): makes a file for an image
// in the app's own pictures folder and writes a Bitmap into it.
package shiva.joshi.common.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtilities {
    private static final String TAG = "FileUtilities";

    /** A file of that name in the app's external pictures folder (its cache folder when there is none). */
    public static File createTempImageFile(String fileName, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName);
    }

    /** Writes the bitmap to the file in the given format at full quality. */
    public static void persistImage(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write image to " + file, e);
        }
    }
}
