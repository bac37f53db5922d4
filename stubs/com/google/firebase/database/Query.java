// Stand-in for Firebase Realtime Database's Query: an ordered, filtered view of one node of the in-process tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final int KEY = 0, VALUE = 1, CHILD = 2;
    final FirebaseDatabase db;
    final String[] path;
    private int orderBy = KEY;
    private String[] orderChild;
    private boolean hasEqual;
    private Object equal;
    private int limit;

    Query(FirebaseDatabase db, String[] path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderBy = orderBy;
        q.orderChild = orderChild;
        q.hasEqual = hasEqual;
        q.equal = equal;
        q.limit = limit;
        return q;
    }

    /**
     * A later orderBy call replaces the earlier one, as a repeated equalTo or limitToLast replaces
     * its value; Firebase throws on each of these repeats.
     */
    private Query order(int by, String[] child) {
        Query q = copy();
        q.orderBy = by;
        q.orderChild = child;
        return q;
    }

    public Query orderByChild(String path) {
        return order(CHILD, concat(new String[0], path));
    }

    public Query orderByKey() {
        return order(KEY, null);
    }

    public Query orderByValue() {
        return order(VALUE, null);
    }

    public Query equalTo(String value) {
        return equal(value);
    }

    public Query equalTo(boolean value) {
        return equal(value);
    }

    private Query equal(Object value) {
        Query q = copy();
        q.hasEqual = true;
        q.equal = value;
        return q;
    }

    /**
     * A limit of 0 or less means no limit here, whereas Firebase throws unless the limit is a
     * positive integer.
     */
    public Query limitToLast(int limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watch(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.watch(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.watch(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unwatch(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unwatch(listener);
    }

    String key() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    DataSnapshot snapshot(String childKey, Object value) {
        return new DataSnapshot(new Query(db, concat(path, childKey)), value);
    }

    private Object pick(Map.Entry<String, Object> e) {
        return orderBy == CHILD ? FirebaseDatabase.get(e.getValue(), orderChild) : e.getValue();
    }

    /** The children of a node in this query's order, ties broken by key. */
    @SuppressWarnings("unchecked")
    List<Map.Entry<String, Object>> sorted(Object node) {
        List<Map.Entry<String, Object>> l = node instanceof Map
                ? new ArrayList<>(((Map<String, Object>) node).entrySet()) : new ArrayList<>();
        l.sort((a, b) -> {
            int c = orderBy == KEY ? 0 : compareValues(pick(a), pick(b));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        return l;
    }

    /** What this query yields from the node at its path. */
    Object result(Object node) {
        if (!hasEqual && limit == 0) return node;
        List<Map.Entry<String, Object>> l = sorted(node);
        if (hasEqual) l.removeIf(e -> orderBy == KEY ? !e.getKey().equals(equal) : compareValues(pick(e), equal) != 0);
        Map<String, Object> r = new HashMap<>();
        for (Map.Entry<String, Object> e : l.subList(limit > 0 ? Math.max(0, l.size() - limit) : 0, l.size()))
            r.put(e.getKey(), e.getValue());
        return r.isEmpty() ? null : r;
    }

    static String[] concat(String[] path, String more) {
        List<String> l = new ArrayList<>(Arrays.asList(path));
        for (String s : more.split("/")) if (!s.isEmpty()) l.add(s);
        return l.toArray(new String[0]);
    }

    /** Keys that read as 32-bit integers sort first, by number. */
    static Integer index(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (Integer) (int) n : null;
    }

    private static int compareKeys(String a, String b) {
        Integer x = index(a), y = index(b);
        if (x != null && y != null) return Integer.compare(x, y);
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    }

    /** Missing values first, then false, true, numbers, strings and objects. */
    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
