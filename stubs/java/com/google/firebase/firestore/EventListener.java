/*
 * Stand-in for com.google.firebase.firestore.EventListener (Cloud Firestore; its server cannot be
 * had here): told each new result of a query it listens to, on the main thread.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
