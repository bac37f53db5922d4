// Stand-in for Firebase Realtime Database: an in-process JSON tree for each FirebaseApp, whose
// listeners are called on the main looper. Each tree starts with the operators' content of seed.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.privinia.standin.StoriesServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private final List<Watch> watches = new ArrayList<>();
    private Object root;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        root = Mapper.toTree(new Gson().fromJson(StoriesServer.seed("/com/google/firebase/database/seed.json"), Object.class));
    }

    /**
     * Firebase keeps one instance per app with its data on a server; here a different FirebaseApp
     * gets a fresh tree from the seed, and writes live only in memory.
     */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    static Object get(Object node, String[] path) {
        for (String k : path) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return node;
    }

    /** A copy of node with value at path; the nodes along the path are new, so snapshots stay as they were. */
    private static Object with(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        @SuppressWarnings("unchecked")
        Map<String, Object> m = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = with(m.get(path[i]), path, i + 1, value);
        if (child == null) m.remove(path[i]);
        else m.put(path[i], child);
        return m.isEmpty() ? null : m;
    }

    synchronized Object read(String[] path) {
        return get(root, path);
    }

    synchronized void write(String[] path, Object value) {
        root = with(root, path, 0, value);
        for (Watch w : watches) w.update();
    }

    synchronized void watch(Query query, Object listener, boolean once) {
        Watch w = new Watch(query, listener, once);
        if (!once) watches.add(w);
        w.update();
    }

    /**
     * This drops the listener from every query it was added to, where Firebase removes it only
     * from the query it is removed from.
     */
    synchronized void unwatch(Object listener) {
        watches.removeIf(w -> w.listener == listener);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private final class Watch {
        final Query query;
        final Object listener;
        final boolean once;
        boolean started;
        Object last;

        Watch(Query query, Object listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }

        boolean live() {
            synchronized (FirebaseDatabase.this) {
                return once || watches.contains(this);
            }
        }

        void update() {
            Object now = query.result(get(root, query.path));
            if (started && Objects.equals(now, last)) return;
            Object old = last;
            started = true;
            last = now;
            if (listener instanceof ValueEventListener) {
                DataSnapshot s = new DataSnapshot(query, now);
                post(() -> {
                    if (live()) ((ValueEventListener) listener).onDataChange(s);
                });
                return;
            }
            // Only added, changed and removed events are sent; onChildMoved and onCancelled are
            // never called here, while Firebase calls onChildMoved when a change shifts a child's
            // place in the order.
            ChildEventListener l = (ChildEventListener) listener;
            Map<?, ?> before = old instanceof Map ? (Map<?, ?>) old : Collections.emptyMap();
            List<Runnable> events = new ArrayList<>();
            for (Map.Entry<?, ?> e : before.entrySet()) {
                if (now instanceof Map && ((Map<?, ?>) now).containsKey(e.getKey())) continue;
                DataSnapshot s = query.snapshot((String) e.getKey(), e.getValue());
                events.add(() -> l.onChildRemoved(s));
            }
            String prev = null;
            for (Map.Entry<String, Object> e : query.sorted(now)) {
                Object was = before.get(e.getKey());
                DataSnapshot s = query.snapshot(e.getKey(), e.getValue());
                String p = prev;
                if (was == null) events.add(() -> l.onChildAdded(s, p));
                else if (!was.equals(e.getValue())) events.add(() -> l.onChildChanged(s, p));
                prev = e.getKey();
            }
            post(() -> {
                if (live()) for (Runnable r : events) r.run();
            });
        }
    }
}
