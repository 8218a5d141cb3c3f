/*
 * Stand-in for com.google.firebase.storage.OnProgressListener (Cloud Storage for Firebase; its
 * server cannot be had here): told the bytes sent so far during an upload, on the main thread.
 */
package com.google.firebase.storage;

public interface OnProgressListener<T> {

    void onProgress(T snapshot);
}
