/*
 * Adapts Firebase Realtime Database listeners and write tasks into RxJava Observables. Continuous
 * streams (observe, observeExists, observeChildren) register a listener when subscribed and remove
 * it on disposal through setCancellable. One-shot variants (observeSingle, observeExistsSingle)
 * emit one value and then complete. Typed and list helpers are built by mapping the raw
 * DataSnapshot streams, and the child-event filters narrow observeChildren by EventType. Write
 * helpers turn a Task callback into an emission.
 */
package com.alnolin.utilcommon.rxfirebase;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public final class RxFirebase {

    /**
     * Each subscription adds its own ChildEventListener, and disposing the subscription removes
     * it. Each of the four child callbacks becomes one FirebaseChildEvent tagged with its
     * EventType. A cancelled listener ends the stream with the DatabaseError converted to an
     * exception.
     */
    public static Observable<FirebaseChildEvent> observeChildren(Query query) {
        return Observable.create(emitter -> {
            final ChildEventListener listener = query.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String prevName) {
                    emitter.onNext(new FirebaseChildEvent(snapshot, EventType.CHILD_ADDED, prevName));
                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String prevName) {
                    emitter.onNext(new FirebaseChildEvent(snapshot, EventType.CHILD_CHANGED, prevName));
                }

                @Override
                public void onChildRemoved(DataSnapshot snapshot) {
                    // The remove callback has no previous-sibling name, so prevName is null for
                    // CHILD_REMOVED events.
                    emitter.onNext(new FirebaseChildEvent(snapshot, EventType.CHILD_REMOVED, null));
                }

                @Override
                public void onChildMoved(DataSnapshot snapshot, String prevName) {
                    emitter.onNext(new FirebaseChildEvent(snapshot, EventType.CHILD_MOVED, prevName));
                }

                @Override
                public void onCancelled(DatabaseError e) {
                    emitter.onError(e.toException());
                }
            });
            // Without this, the listener would keep firing after the subscriber disposes and would
            // hold the emitter.
            emitter.setCancellable(() -> query.removeEventListener(listener));
        });
    }

    /**
     * Reads the node once and emits whether it holds data, then completes, so each subscriber gets
     * exactly one Boolean or an error.
     */
    public static Observable<Boolean> observeExistsSingle(DatabaseReference ref) {
        return Observable.create(emitter -> ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                emitter.onNext(snapshot.exists());
                emitter.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError e) {
                emitter.onError(e.toException());
            }
        }));
    }

    /**
     * Emits true or false on every change at the node until disposed; for example, deleting the
     * node's data produces a false emission.
     */
    public static Observable<Boolean> observeExists(DatabaseReference ref) {
        return Observable.create(emitter -> {
            ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                emitter.onNext(snapshot.exists());
            }

            @Override
            public void onCancelled(DatabaseError e) {
                emitter.onError(e.toException());
            }
            });
            emitter.setCancellable(() -> ref.removeEventListener(listener));
        });
    }

    /**
     * Every snapshot from the continuous observe stream is converted to tClass, and the node's key
     * is copied into the model through setFbkey so callers know where it came from.
     */
    public static <T extends FirebaseModel> Observable<T> observeValue(Query query, Class<T> tClass) {
        return observe(query)
                .map(s -> {
                    T t = s.getValue(tClass);
                    t.setFbkey(s.getKey());
                    return t;
                });
    }

    /**
     * Same conversion as observeValue, but built on observeSingle, so it emits once and completes.
     */
    public static <T extends FirebaseModel> Observable<T> observeValueSingle(Query query, Class<T> tClass) {
        return observeSingle(query)
                .map(s -> {
                    T t = s.getValue(tClass);
                    t.setFbkey(s.getKey());
                    return t;
                });
    }

    /**
     * Uses a GenericTypeIndicator for generic target types such as maps or lists; no key is
     * attached because T is not required to be a FirebaseModel.
     */
    public static <T> Observable<T> observeValueSingleInd(Query query, GenericTypeIndicator<T> ind) {
        return observeSingle(query)
                .map(dataSnapshot -> dataSnapshot.getValue(ind));
    }

    /**
     * Base stream for the value-based helpers: emits the whole snapshot on the first load and
     * again on every change below the query.
     */
    public static Observable<DataSnapshot> observe(Query query) {
        return Observable.create(emitter -> {
            ValueEventListener listener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    emitter.onNext(snapshot);
                }

                @Override
                public void onCancelled(DatabaseError e) {
                    emitter.onError(e.toException());
                }
            });
            emitter.setCancellable(() -> query.removeEventListener(listener));
        });
    }

    /**
     * Converts each snapshot's direct children into models in iteration order. For example, a node
     * with children "a" and "b" yields a two-element list whose models have fbkey "a" and "b".
     */
    public static <T extends FirebaseModel> Observable<List<T>> observeList(Query query, Class<T> tClass) {
        return observe(query)
                .map(dataSnapshot -> {
                    List<T> list = new ArrayList<>();
                    // A null snapshot or one with zero children skips the loop, so subscribers get
                    // an empty list rather than no emission.
                    if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            T t = snapshot.getValue(tClass);
                            t.setFbkey(snapshot.getKey());
                            list.add(t);
                        }
                    }
                    return list;

                });
    }

    /**
     * One-shot version of observeList: one list, then completion.
     */
    public static <T extends FirebaseModel> Observable<List<T>> observeListSingle(Query query, Class<T> tClass) {
        return observeSingle(query)
                .map(dataSnapshot -> {
                    List<T> list = new ArrayList<>();
                    if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            T t = snapshot.getValue(tClass);
                            t.setFbkey(snapshot.getKey());
                            list.add(t);
                        }
                    }
                    return list;

                });
    }

    /**
     * Converts each child with the type indicator; unlike the FirebaseModel variants, the child
     * keys are not kept.
     */
    public static <T> Observable<List<T>> observeListSingleInd(Query query, GenericTypeIndicator<T> ind) {
        return observeSingle(query)
                .map(dataSnapshot -> {
                    List<T> list = new ArrayList<>();
                    if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            T t = snapshot.getValue(ind);
                            list.add(t);
                        }
                    }
                    return list;

                });
    }

    /**
     * Deletes the value at ref and emits true followed by completion once the server confirms it;
     * a failure is passed on as onError.
     */
    public static Observable<Boolean> observeRemoveSingle(DatabaseReference ref) {
        return Observable.create(emitter -> ref.removeValue()
                .addOnFailureListener(emitter::onError)
                .addOnSuccessListener(aVoid -> {
                    emitter.onNext(true);
                    emitter.onComplete();
                }));
    }

    /**
     * One-shot base stream: fetches the query's current data, emits that snapshot, and completes.
     */
    public static Observable<DataSnapshot> observeSingle(Query query) {
        return Observable.create(emitter -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                emitter.onNext(snapshot);
                emitter.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError e) {
                emitter.onError(e.toException());
            }
        }));
    }

    /**
     * push() creates a child under ref with a newly generated key before writing value to it. The
     * completed Task itself is emitted, so the caller can inspect its outcome.
     */
    public static Observable<Task<Void>> observePushTask(DatabaseReference ref, Object value) {
        return Observable.create(emitter -> ref.push().setValue(value)
                .addOnFailureListener(emitter::onError)
                .addOnCompleteListener(task -> {
                    emitter.onNext(task);
                    emitter.onComplete();
                })
        );
    }

    public static Observable<String> observePush(DatabaseReference ref, Object value) {

        return Observable.create(emitter -> {
            // The generated key is available locally as soon as the child reference is created,
            // before the write reaches the server.
            DatabaseReference pushRef = ref.push();
            String key = pushRef.getKey();
            pushRef.setValue(value)
                    .addOnFailureListener(emitter::onError)
                    .addOnCompleteListener(task -> {

                        // The key is emitted only if the completed task succeeded, so subscribers
                        // get the new child's key followed by completion.
                        task.addOnSuccessListener(aVoid -> {
                            emitter.onNext(key);
                            emitter.onComplete();
                        });
                        task.addOnFailureListener(e -> {
                            // The isDisposed check keeps an error from being delivered to a
                            // subscription that is already disposed.
                            if (!emitter.isDisposed()) emitter.onError(e);
                        });

                    });
        });
    }

    /**
     * setValue replaces whatever is stored at ref with value; the completed Task is handed to the
     * subscriber through onNext.
     */
    public static Observable<Task<Void>> observeUpdateTask(DatabaseReference ref, Object value) {
        return Observable.create(emitter -> ref.setValue(value)
                .addOnFailureListener(emitter::onError)
                .addOnCompleteListener(emitter::onNext));
    }

    public static Observable<String> observeUpdate(DatabaseReference ref, Object value) {
        // This log runs when the method is called, while the one inside create runs only when the
        // Observable is subscribed.
        Log.i("observeUpdate", "Object : " + value.toString());
        return Observable.create(emitter -> {
            Log.i("observeUpdate", "Object INside : " + value.toString());
            // The emitted string is ref's own key, the last path segment, because no new child is
            // created here.
            String key = ref.getKey();
            ref.setValue(value)
                    .addOnFailureListener(emitter::onError)
                    .addOnSuccessListener(aVoid -> emitter.onNext(key))
                    .addOnCompleteListener(task -> emitter.onComplete());
        });
    }


    /**
     * Builds the predicate shared by the four child-event filters; it compares enum constants
     * directly.
     */
    private static Predicate<FirebaseChildEvent> makeEventFilter(EventType eventType) {
        return (childEvent) -> childEvent.eventType == eventType;
    }

    /**
     * Each of these filtered helpers subscribes to observeChildren and adds its own listener to
     * the query, so observing several event types registers several listeners.
     */
    public static Observable<FirebaseChildEvent> observeChildAdded(Query query) {
        return RxFirebase.observeChildren(query)
                .filter(makeEventFilter(EventType.CHILD_ADDED));
    }

    public static Observable<FirebaseChildEvent> observeChildChanged(Query query) {
        return RxFirebase.observeChildren(query)
                .filter(makeEventFilter(EventType.CHILD_CHANGED));
    }

    public static Observable<FirebaseChildEvent> observeChildMoved(Query query) {
        return RxFirebase.observeChildren(query)
                .filter(makeEventFilter(EventType.CHILD_MOVED));
    }

    public static Observable<FirebaseChildEvent> observeChildRemoved(Query query) {
        return RxFirebase.observeChildren(query)
                .filter(makeEventFilter(EventType.CHILD_REMOVED));
    }

    /**
     * Carries one child callback: the child's snapshot, which callback fired, and prevName, the
     * key of the sibling it follows in query order, or null when there is none.
     */
    public static class FirebaseChildEvent {
        public DataSnapshot snapshot;
        public EventType eventType;
        public String prevName;

        FirebaseChildEvent(DataSnapshot snapshot, EventType eventType, String prevName) {
            this.snapshot = snapshot;
            this.eventType = eventType;
            this.prevName = prevName;
        }
    }

    /**
     * One constant for each ChildEventListener data callback that observeChildren forwards.
     */
    public enum EventType {
        CHILD_ADDED, CHILD_CHANGED, CHILD_REMOVED, CHILD_MOVED
    }
}
