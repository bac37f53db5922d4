/*
 * Reads halakas and changes their counters in Firebase Realtime Database. The lists are queried
 * ordered by added_at or filtered on opened equal to true, and one halaka can be watched by key.
 * Both counters change through runTransaction wrapped in Observable.create, so the new value is
 * computed from the server's current value and each subscription runs its own transaction. The
 * emitted Boolean tells whether the transaction committed: an aborted transaction emits false, and
 * a database error goes to onError.
 */
package com.privinia.prayertimes.db.repos.impl;

import com.privinia.prayertimes.db.firebasemodels.DuaaFeedComment;
import com.privinia.prayertimes.db.firebasemodels.Halaka;
import com.privinia.prayertimes.db.repos.IHalakaRepo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.alnolin.utilcommon.rxfirebase.RxFirebase;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class HalakaRepo extends FirebaseRepo implements IHalakaRepo {

    public HalakaRepo(DatabaseReference databaseReference) {
        super(databaseReference.child(DuaaFeedComment.getHALAKA_TABLE_NAME()));
    }

    @Override
    public Observable<List<Halaka>> getAllHalakas() {
        return RxFirebase.observeListSingle(databaseReference.orderByChild("added_at"), Halaka.class);
    }

    @Override
    public Observable<List<Halaka>> getOpenedHalakas() {
        // Only nodes whose opened child is boolean true match; false or missing ones are left out.
        return RxFirebase.observeListSingle(databaseReference.orderByChild("opened").equalTo(true), Halaka.class);
    }

    @Override
    public Observable<Halaka> getHalakaListener(String key) {
        return RxFirebase.observeValue(databaseReference.child(key).orderByKey(), Halaka.class);
    }

    @Override
    public Observable<Boolean> increaseHalakaCounter(String key, int addedValue) {

        DatabaseReference readCountRef = databaseReference.child(key).child("read_count");

        // Nothing is sent until subscription, and subscribing twice adds addedValue twice.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            readCountRef.runTransaction(new Transaction.Handler() {

                // Firebase may call this more than once, with fresh data after another client's
                // write, so the result must come only from currentData.
                @Override
                public Transaction.Result doTransaction(MutableData currentData) {

                    try {
                        // A missing read_count starts at 0; a non-integer one makes the cast
                        // throw, and the transaction aborts.
                        long readCount = currentData.getValue() == null ? 0 : (long) currentData.getValue();
                        // For example read_count 10 with addedValue 3 becomes 13; a negative
                        // addedValue lowers it.
                        readCount += addedValue;

                        // Set value and report transaction success
                        currentData.setValue(readCount);
                        return Transaction.success(currentData);
                    } catch (Exception ex) {
                        // Aborting leaves the value unchanged, and onComplete gets committed false
                        // with no error, so false is emitted.
                        return Transaction.abort();
                    }
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError != null) {
                        emitter.onError(databaseError.toException());
                    } else {
                        emitter.onNext(b);
                    }
                }
            });
        });
    }

    @Override
    public Observable<Boolean> increaseHalakaOnlineUser(String key) {

        return changeHalakaOnlineUserCount(key, 1);

    }

    @Override
    public Observable<Boolean> decreaseHalakaOnlineUser(String key) {

        return changeHalakaOnlineUserCount(key, -1);
    }

    /**
     * Shared by the increase and decrease methods with a delta of +1 or -1.
     */
    private Observable<Boolean> changeHalakaOnlineUserCount(String key, long numToAdd) {

        DatabaseReference onlineUserCountRef = databaseReference.child(key).child("online_user_count");

        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            onlineUserCountRef.runTransaction(new Transaction.Handler() {

                @Override
                public Transaction.Result doTransaction(MutableData currentData) {

                    try {
                        // Parsing through tryParseLong accepts a Long or a numeric string, unlike
                        // the cast used for read_count.
                        long onlineUserCount = currentData.getValue() == null ? 0 : tryParseLong(currentData.getValue());

                        // Never let the count drop below zero
                        if (onlineUserCount == 0 && numToAdd < 0)
                            return Transaction.abort();

                        // For example 4 with -1 stores 3, and a missing count with +1 stores 1.
                        currentData.setValue(onlineUserCount + numToAdd);
                        return Transaction.success(currentData);
                    } catch (Exception ex) {
                        return Transaction.abort();
                    }
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    if (databaseError != null) {
                        emitter.onError(databaseError.toException());
                    } else {
                        emitter.onNext(b);
                    }
                }
            });
        });
    }

    /**
     * Parses the value's text form; anything unparsable, such as 1.5, gives 0, so a decrease then
     * aborts and an increase stores 1.
     */
    final long tryParseLong(Object obj) {
        try {
            return Long.parseLong(obj.toString());
        } catch (Exception ex) {
            return 0;
        }
    }
}
