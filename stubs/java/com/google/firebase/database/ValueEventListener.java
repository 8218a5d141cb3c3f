/*
 * Stand-in for com.google.firebase.database.ValueEventListener (Realtime Database; its server
 * cannot be had here): told the value at a path, on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
