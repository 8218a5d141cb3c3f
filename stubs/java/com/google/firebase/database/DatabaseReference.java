/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Realtime Database; its server
 * cannot be had here): a path in the in-memory FirebaseDatabase tree.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /** The reference at a path below this one ("a" or "a/b"). */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(db, childPath);
    }

    /** Replaces the value here (null deletes it); listeners on this path, above or below it are told. */
    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Tasks.forResult(null);
    }

    /** Told the value now and after every change, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener, false);
        return listener;
    }

    /** Told the value now, once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(path, listener, true);
    }

    /** Stops telling this listener of changes here. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }
}
