/*
 * Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase; its server
 * cannot be had here). Objects are kept as files under the app's cache directory
 * (cache/firebase-storage/<path>); their download URL is that file's file:// URI.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final Context context;
    private final File root;

    private FirebaseStorage(Context context) {
        this.context = context;
        this.root = new File(context.getCacheDir(), "firebase-storage");
    }

    /** The storage of the running application (like the real one, it needs no context from the caller). */
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(ActivityThread.currentApplication());
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context context() {
        return context;
    }

    File file(String path) {
        return new File(root, path);
    }
}
