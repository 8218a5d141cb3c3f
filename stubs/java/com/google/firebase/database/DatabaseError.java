/*
 * Stand-in for com.google.firebase.database.DatabaseError (Realtime Database; its server cannot be
 * had here). The in-memory tree has no server to refuse a read, so onCancelled is never called;
 * the type is what the listener's signature names.
 */
package com.google.firebase.database;

public class DatabaseError {
}
