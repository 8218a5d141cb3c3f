/*
 * Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore; its server cannot
 * be had here): one document of the in-memory FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Replaces the document with a Map or with the bean properties of an object. The write is
     * applied at once; the task's listeners run on the main thread.
     */
    public Task<Void> set(Object data) {
        db.write(collection, id, Values.toDocument(data));
        return Tasks.forResult(null);
    }
}
