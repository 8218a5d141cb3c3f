/*
 * Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore; its server
 * cannot be had here): a query over all documents of one collection of the in-memory
 * FirebaseFirestore, and the way to name a document in it.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    /** A document with a new random id (nothing is stored until it is set). */
    public DocumentReference document() {
        return new DocumentReference(db, collection, db.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, collection, documentPath);
    }
}
