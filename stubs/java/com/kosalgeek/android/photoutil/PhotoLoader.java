// Stand-in for com.kosalgeek.android.photoutil.PhotoLoader (PhotoUtil, not served here): decodes an image file
// into a Bitmap scaled down (by powers of two) so that it is not much larger than the requested size.
package com.kosalgeek.android.photoutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class PhotoLoader {
    private String path;
    private int width;
    private int height;

    public static PhotoLoader init() {
        return new PhotoLoader();
    }

    public PhotoLoader from(String path) {
        this.path = path;
        return this;
    }

    public PhotoLoader requestSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Bitmap getBitmap() throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("No image file at " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
