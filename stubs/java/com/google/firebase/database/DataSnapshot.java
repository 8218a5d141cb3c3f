/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Realtime Database; its server cannot be
 * had here): the value at a path when a listener was told.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A HashMap for a node with children, else the String, Long, Double, Boolean or ArrayList; null if empty. */
    public Object getValue() {
        return value;
    }
}
