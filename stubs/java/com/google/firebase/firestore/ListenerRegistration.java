/*
 * Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore; its server
 * cannot be had here): stops a snapshot listener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
