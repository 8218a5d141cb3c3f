/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore; its server cannot
 * be had here). One in-memory database per process: collections of documents (id -> data). Writes
 * apply at once; snapshot listeners whose results they change are then told on the main thread,
 * as the real client tells them about local writes.
 */
package com.google.firebase.firestore;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseFirestore instance;

    private final SecureRandom random = new SecureRandom();
    /** collection path -> document id -> data */
    private final Map<String, Map<String, HashMap<String, Object>>> collections = new HashMap<>();
    private final List<Query.Watch> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** A new 20-character document id, as Firestore makes them. */
    String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    /** Replaces one document and lets the watches of its collection re-run. */
    synchronized void write(String collection, String id, HashMap<String, Object> data) {
        collections.computeIfAbsent(collection, c -> new LinkedHashMap<>()).put(id, data);
        for (Query.Watch watch : new ArrayList<>(watches)) {
            if (watch.collection().equals(collection)) {
                watch.refresh();
            }
        }
    }

    /** The documents of a collection as (id, data) pairs; the caller holds this object's lock. */
    Map<String, HashMap<String, Object>> documents(String collection) {
        Map<String, HashMap<String, Object>> docs = collections.get(collection);
        return docs == null ? new HashMap<>() : docs;
    }

    synchronized void addWatch(Query.Watch watch) {
        watches.add(watch);
        watch.refresh();
    }

    synchronized void removeWatch(Query.Watch watch) {
        watches.remove(watch);
    }
}
