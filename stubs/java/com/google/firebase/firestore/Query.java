/*
 * Stand-in for com.google.firebase.firestore.Query (Cloud Firestore; its server cannot be had
 * here): a query over one collection of the in-memory FirebaseFirestore with equality filters,
 * ordering, a start-after cursor and a limit, run with get() or watched with a snapshot listener.
 * As in Firestore, orderBy leaves out documents without that field and ties are broken by
 * document id; snapshot listeners get the current result at once and a new one whenever a write
 * changes it, on the main thread.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore db;
    final String collection;
    private final List<String> filterFields;
    private final List<Object> filterValues;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore db, String collection) {
        this(db, collection, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, -1);
    }

    private Query(FirebaseFirestore db, String collection, List<String> filterFields, List<Object> filterValues,
                  List<String> orderFields, List<Direction> orderDirections, DocumentSnapshot startAfter, long limit) {
        this.db = db;
        this.collection = collection;
        this.filterFields = filterFields;
        this.filterValues = filterValues;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> fields = new ArrayList<>(filterFields);
        List<Object> values = new ArrayList<>(filterValues);
        fields.add(field);
        values.add(Values.normalize(value));
        return new Query(db, collection, fields, values, orderFields, orderDirections, startAfter, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(db, collection, filterFields, filterValues, fields, directions, startAfter, limit);
    }

    /** Only results that come after this document in the query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(db, collection, filterFields, filterValues, orderFields, orderDirections, snapshot, limit);
    }

    public Query limit(long limit) {
        return new Query(db, collection, filterFields, filterValues, orderFields, orderDirections, startAfter, limit);
    }

    /** The result as it is now; the task's listeners run on the main thread. */
    public Task<QuerySnapshot> get() {
        synchronized (db) {
            return Tasks.forResult(new QuerySnapshot(run()));
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Watch watch = new Watch(listener);
        db.addWatch(watch);
        return watch;
    }

    /** Runs the query over the stored documents; the caller holds the database's lock. */
    private List<DocumentSnapshot> run() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Object>> doc : db.documents(collection).entrySet()) {
            if (matches(doc.getValue())) {
                matches.add(new DocumentSnapshot(doc.getKey(), doc.getValue()));
            }
        }
        Comparator<DocumentSnapshot> order = order();
        matches.sort(order);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot doc : matches) {
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            if (startAfter == null || order.compare(doc, startAfter) > 0) {
                result.add(new DocumentSnapshot(doc.id, (HashMap<String, Object>) Values.copy(doc.data)));
            }
        }
        return result;
    }

    private boolean matches(Map<String, Object> data) {
        for (int i = 0; i < filterFields.size(); i++) {
            if (!data.containsKey(filterFields.get(i))
                    || Values.compare(data.get(filterFields.get(i)), filterValues.get(i)) != 0) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (!data.containsKey(field)) {
                return false;
            }
        }
        return true;
    }

    private Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int c = Values.compare(a.data.get(orderFields.get(i)), b.data.get(orderFields.get(i)));
                if (c != 0) {
                    return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
                }
            }
            int c = a.id.compareTo(b.id);
            boolean descending = !orderDirections.isEmpty()
                    && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
            return descending ? -c : c;
        };
    }

    /** A snapshot listener: re-runs the query after writes and reports a changed result. */
    final class Watch implements ListenerRegistration {
        private final EventListener<QuerySnapshot> listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private List<DocumentSnapshot> last;
        private volatile boolean removed;

        Watch(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        String collection() {
            return collection;
        }

        /** Called with the database's lock held. */
        void refresh() {
            List<DocumentSnapshot> now = run();
            if (last != null && same(last, now)) {
                return;
            }
            last = now;
            QuerySnapshot snapshot = new QuerySnapshot(now);
            main.post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        private boolean same(List<DocumentSnapshot> a, List<DocumentSnapshot> b) {
            if (a.size() != b.size()) {
                return false;
            }
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).id.equals(b.get(i).id) || !a.get(i).data.equals(b.get(i).data)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void remove() {
            removed = true;
            db.removeWatch(this);
        }
    }
}
