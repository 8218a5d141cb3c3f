/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Realtime Database; its server cannot
 * be had here). One in-memory JSON tree per database URL. Values are stored as the real database
 * hands them back: maps as HashMap, lists as ArrayList, whole numbers as Long, other numbers as
 * Double; a node set to null or left empty no longer exists. Value listeners get the value at
 * their path at once and again whenever a write changes it, on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private HashMap<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    /** The database at this URL (a trailing slash makes no difference). */
    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return instances.computeIfAbsent(key, k -> new FirebaseDatabase());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** A copy of the value at the path, or null if nothing is there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object stored = normalize(value);
        if (path.isEmpty()) {
            root = stored instanceof HashMap ? (HashMap<String, Object>) stored : new HashMap<>();
        } else {
            HashMap<String, Object> node = root;
            List<HashMap<String, Object>> parents = new ArrayList<>();
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object child = node.get(key);
                if (!(child instanceof HashMap)) {
                    child = new HashMap<String, Object>();
                    node.put(key, child);
                }
                node = (HashMap<String, Object>) child;
            }
            parents.add(node);
            String last = path.get(path.size() - 1);
            if (stored == null) {
                node.remove(last);
            } else {
                node.put(last, stored);
            }
            // Empty nodes do not exist: drop the parents the write left empty.
            for (int i = parents.size() - 1; i > 0; i--) {
                if (parents.get(i).isEmpty()) {
                    parents.get(i - 1).remove(path.get(i - 1));
                }
            }
        }
        for (Registration r : new ArrayList<>(registrations)) {
            if (related(r.path, path)) {
                r.refresh();
            }
        }
    }

    /** True when one path lies on the other (a write there can change the value here). */
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener, once);
        if (!once) {
            registrations.add(r);
        }
        r.refresh();
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
    }

    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(normalize(o));
            }
            return list.isEmpty() ? null : list;
        }
        throw new IllegalArgumentException("Only maps, lists, strings, numbers and booleans can be stored: " + value);
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put((String) e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(copy(o));
            }
            return list;
        }
        return value;
    }

    /** One listener at one path; a continuous one is told only when the value there changes. */
    private final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;
        private final Handler main = new Handler(Looper.getMainLooper());
        private Object last;
        private boolean told;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }

        /** Called with the database's lock held. */
        void refresh() {
            Object value = read(path);
            if (told && Objects.equals(value, last)) {
                return;
            }
            told = true;
            last = value;
            DataSnapshot snapshot = new DataSnapshot(copy(value));
            main.post(() -> listener.onDataChange(snapshot));
        }
    }
}
