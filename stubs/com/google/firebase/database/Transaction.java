// Stand-in for Firebase Realtime Database's Transaction.
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean committed;
        final Object value;

        Result(boolean committed, Object value) {
            this.committed = committed;
            this.value = value;
        }
    }

    public static Result success(MutableData data) {
        return new Result(true, data.value);
    }

    public static Result abort() {
        return new Result(false, null);
    }
}
