// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase db, String[] path) {
        super(db, path);
    }

    /**
     * Firebase throws on keys holding . # $ [ or ]; no check is made here, and empty segments
     * between slashes are dropped.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, concat(path, pathString));
    }

    public String getKey() {
        return key();
    }

    /** A child with a new key: 8 characters of time, then 12 random ones, counted up within one millisecond. */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                for (; i >= 0 && lastRandom[i] == 63; i--) lastRandom[i] = 0;
                if (i >= 0) lastRandom[i]++;
            } else {
                lastPushTime = now;
                for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
            }
            for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
            for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return child(new String(key));
    }

    public Task<Void> setValue(Object value) {
        // Only an increment given as the whole value is applied (a Long delta, with a non-number
        // old value counting as 0); Firebase also resolves one nested inside a larger value. The
        // task is complete at once, not after a server acknowledgement.
        Object sv = value instanceof Map ? ((Map<?, ?>) value).get(".sv") : null;
        synchronized (db) {
            if (sv instanceof Map) {
                Object old = db.read(path);
                value = (old instanceof Number ? ((Number) old).longValue() : 0) + (Long) ((Map<?, ?>) sv).get("increment");
            }
            db.write(path, Mapper.toTree(value));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Runs the handler once on the current value, then reports on the main looper. */
    public void runTransaction(Transaction.Handler handler) {
        DatabaseError error = null;
        boolean committed = false;
        Object now;
        synchronized (db) {
            try {
                Transaction.Result result = handler.doTransaction(new MutableData(db.read(path)));
                committed = result.committed;
                if (committed) db.write(path, result.value);
            } catch (RuntimeException e) {
                error = new DatabaseError("User code called from the Firebase Database runloop threw an exception: " + e);
            }
            now = db.read(path);
        }
        DatabaseError e = error;
        boolean c = committed;
        DataSnapshot snapshot = new DataSnapshot(this, now);
        FirebaseDatabase.post(() -> handler.onComplete(e, c, snapshot));
    }
}
