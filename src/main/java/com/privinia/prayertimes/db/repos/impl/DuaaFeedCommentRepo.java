/*
 * Stores the comments of one duaa feed in Firebase Realtime Database. The constructor roots the
 * reference at the comment table's child for that feed id, so every read and write below acts only
 * inside that feed. Lists come from RxFirebase queries. Complaints and likes are per-user true
 * flags under the comment, keyed by the signed-in user's uid, and are skipped when nobody is
 * signed in.
 */
package com.privinia.prayertimes.db.repos.impl;

import com.privinia.prayertimes.activities.halaka.LoginHelper;
import com.privinia.prayertimes.db.firebasemodels.DuaaFeedComment;
import com.privinia.prayertimes.db.repos.IDuaaFeedCommentRepo;
import com.google.firebase.database.DatabaseReference;
import com.alnolin.utilcommon.rxfirebase.RxFirebase;

import io.reactivex.Observable;

import java.util.List;

public class DuaaFeedCommentRepo extends FirebaseRepo implements IDuaaFeedCommentRepo {

    final String duaaFeedId;

    public DuaaFeedCommentRepo(DatabaseReference databaseReference, String duaaFeedId) {
        super(databaseReference
                .child(DuaaFeedComment.getTABLE_NAME())
                .child(duaaFeedId));
        this.duaaFeedId = duaaFeedId;
    }

    @Override
    public Observable<List<DuaaFeedComment>> getFeedsComments() {
        // Orders by timestamp and keeps the last 300, which are the 300 newest comments; older
        // ones are not loaded.
        return RxFirebase.observeList(databaseReference.orderByChild("timestamp").limitToLast(300),
                DuaaFeedComment.class);
    }

    @Override
    public Observable<String> addDuaaFeedComment(DuaaFeedComment feedobj) {
        return RxFirebase.observePush(databaseReference, feedobj);
    }

    @Override
    public Observable<Boolean> deleteDuaaFeedComment(DuaaFeedComment feedObj) {
        return RxFirebase.observeRemoveSingle(databaseReference.child(feedObj.getFbkey()));
    }

    @Override
    public Observable<Boolean> deleteAllComments() {
        // Removes the whole node of this feed, deleting all its comments at once.
        return RxFirebase.observeRemoveSingle(databaseReference);
    }

    @Override
    public Observable<String> complain(DuaaFeedComment duaaFeedObj) {
        // Without a signed-in user no write happens and an empty string is emitted instead.
        if (LoginHelper.getCurrentUser() == null)
            return Observable.just("");

        // Writing true under the user's uid makes a repeat complaint by the same user overwrite
        // one entry rather than add another.
        return RxFirebase.observeUpdate(databaseReference
                .child(duaaFeedObj.getFbkey())
                .child("complainers")
                .child(LoginHelper.getCurrentUser().getUid()), true);
    }

    @Override
    public Observable<String> like(DuaaFeedComment duaaFeedObj) {

        if (LoginHelper.getCurrentUser() == null)
            return Observable.just("");

        return RxFirebase.observeUpdate(databaseReference
                .child(duaaFeedObj.getFbkey())
                .child("likes")
                .child(LoginHelper.getCurrentUser().getUid()), true);
    }

    @Override
    public Observable<Boolean> removeLike(DuaaFeedComment duaaFeedObj) {

        // Emits false when no user is signed in, without touching the database.
        if (LoginHelper.getCurrentUser() == null)
            return Observable.just(false);

        return RxFirebase.observeRemoveSingle(databaseReference
                .child(duaaFeedObj.getFbkey())
                .child("likes")
                .child(LoginHelper.getCurrentUser().getUid()));
    }

    @Override
    public Observable<List<DuaaFeedComment>> getUsersDuaaFeedComments(String userUUID) {
        // Matches comments whose userId child equals the given id.
        return RxFirebase.observeList(databaseReference
                .orderByChild("userId")
                .equalTo(userUUID), DuaaFeedComment.class);
    }

}
