// Stand-in for com.esafirm.imagepicker.features.ImagePicker (esafirm ImagePicker, not served here): opens the
// system's picker (ACTION_GET_CONTENT, images and optionally videos, several at once in multi mode) for a result
// in the calling activity or fragment. getImages copies each picked item into a file in the app's cache folder
// and returns the images given to origin() followed by the new ones, up to limit(). Look settings (theme,
// toolbar, folder mode, camera folder) belong to the library's own screen; the system picker has its own look.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static final String TAG = "ImagePicker";
    private static final int RC_IMAGE_PICKER = 4301;

    /** What the last start() asked for; getImages, which only gets the result Intent, reads it. */
    private static Context appContext;
    private static ArrayList<Image> pendingOrigin = new ArrayList<>();
    private static int pendingLimit = Integer.MAX_VALUE;

    private final Activity activity;
    private final Fragment fragment;
    private boolean multi = true;
    private boolean includeVideo;
    private int limit = Integer.MAX_VALUE;
    private ArrayList<Image> origin = new ArrayList<>();
    private String title;

    private ImagePicker(Activity activity, Fragment fragment, Context context) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = context.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity, null, activity);
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(null, fragment, fragment.requireContext());
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        this.includeVideo = includeVideo;
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    /** Shown as the title of the chooser. */
    public ImagePicker toolbarImageTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker single() {
        multi = false;
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    /** The images already picked; they stay picked and count towards the limit. */
    public ImagePicker origin(ArrayList<Image> images) {
        origin = images == null ? new ArrayList<Image>() : new ArrayList<>(images);
        return this;
    }

    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    /**
     * Ignored here: the system picker this class starts has no camera entry, while the library's
     * own picker screen offers one when this is true.
     */
    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker imageFullDirectory(String path) {
        return this;
    }

    public void start() {
        int max = multi ? limit : 1;
        pendingOrigin = multi ? origin : new ArrayList<Image>();
        pendingLimit = max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (includeVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max - pendingOrigin.size() > 1);
        Intent chooser = Intent.createChooser(intent, title);
        if (fragment != null) {
            fragment.startActivityForResult(chooser, RC_IMAGE_PICKER);
        } else {
            activity.startActivityForResult(chooser, RC_IMAGE_PICKER);
        }
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>(pendingOrigin);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (images.size() >= pendingLimit) {
                break;
            }
            File file = copyToCache(uri);
            if (file != null) {
                Image image = new Image(System.currentTimeMillis(), file.getName(), file.getAbsolutePath());
                if (!images.contains(image)) {
                    images.add(image);
                }
            }
        }
        return images;
    }

    private static File copyToCache(Uri uri) {
        if (uri == null || appContext == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No display name for " + uri, e);
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "image";
        }
        if (name.indexOf('.') < 0) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
            if (extension != null) {
                name += "." + extension;
            }
        }
        File dir = new File(appContext.getCacheDir(), "imagepicker-" + System.nanoTime());
        File file = new File(dir, name);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || !dir.mkdirs()) {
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
