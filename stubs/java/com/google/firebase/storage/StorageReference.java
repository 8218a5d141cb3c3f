/*
 * Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase; its
 * server cannot be had here): the path of one object in the stand-in FirebaseStorage.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** Starts copying the file's bytes into the store at once; progress and the end come on the main thread. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(storage.context(), uri, storage.file(path));
    }

    /** The file:// URI of the stored object, or a failure when nothing was stored here. */
    public Task<Uri> getDownloadUrl() {
        File file = storage.file(path);
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
