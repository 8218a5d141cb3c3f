/*
 * Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore; its server cannot
 * be had here): one document of a query result, as it was when the query ran.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    final String id;
    final HashMap<String, Object> data;

    DocumentSnapshot(String id, HashMap<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** A copy of the document's fields: whole numbers as Long, lists as ArrayList, maps as HashMap. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) Values.copy(data);
    }
}
