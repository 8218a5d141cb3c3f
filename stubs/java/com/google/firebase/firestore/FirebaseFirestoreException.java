/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore; its
 * server cannot be had here). The in-memory store has no server to fail, so listeners are always
 * handed null in its place; the type is what their signature names.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
