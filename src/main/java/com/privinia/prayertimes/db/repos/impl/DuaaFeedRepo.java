/*
 * Reads and writes duaa feeds under the feed table of Firebase Realtime Database, reached through
 * DuaaFeedComment.getDUA_FEED_TABLE_NAME(). Counter methods first change the count on the caller's
 * object and then ask the server to add the same delta with ServerValue.increment. Because the
 * server applies the delta, concurrent clients add up rather than overwrite each other. Complaints
 * are per-user true flags keyed by the signed-in user's uid.
 */
package com.privinia.prayertimes.db.repos.impl;

import com.privinia.prayertimes.activities.halaka.LoginHelper;
import com.privinia.prayertimes.db.firebasemodels.DuaaFeed;
import com.privinia.prayertimes.db.firebasemodels.DuaaFeedComment;
import com.privinia.prayertimes.db.repos.IDuaaFeedRepo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.alnolin.utilcommon.rxfirebase.RxFirebase;

import io.reactivex.Observable;

import java.util.List;

public class DuaaFeedRepo extends FirebaseRepo implements IDuaaFeedRepo {

    public DuaaFeedRepo(DatabaseReference databaseReference) {
        super(databaseReference.child(DuaaFeedComment.getDUA_FEED_TABLE_NAME()));
    }

    @Override
    public Observable<List<DuaaFeed>> getLastDuaaFeeds() {
        // Reads the entire feed node with no ordering or limit.
        return RxFirebase.observeList(databaseReference, DuaaFeed.class);
    }

    @Override
    public Observable<List<DuaaFeed>> getDuaaFeeds(int startAt, int endAt) {

        return RxFirebase.observeList(databaseReference
                .orderByChild("timestamp")
                .limitToLast(startAt), DuaaFeed.class);
    }

    @Override
    public Observable<DuaaFeed> getSingleFeed(DuaaFeed singleFeed) {
        return RxFirebase.observeValue(databaseReference
                .child(singleFeed.getFbkey())
                .orderByValue(), DuaaFeed.class);
    }

    @Override
    public Observable<String> addDuaaFeed(DuaaFeed feedobj) {
        // Push stores the feed under a new generated child key.
        return RxFirebase.observePush(databaseReference, feedobj);
    }

    @Override
    public Observable<Boolean> deleteDuaaFeed(DuaaFeed feedObj) {
        return RxFirebase.observeRemoveSingle(databaseReference.child(feedObj.getFbkey()));
    }

    @Override
    public Observable<String> updateDuaaFeed(DuaaFeed feedObj) {
        // Writes the object's fields into its own node, found by its fbkey; getRef() on a
        // DatabaseReference refers to the same location.
        return RxFirebase.observeUpdate(databaseReference.child(feedObj.getFbkey()).getRef(), feedObj);
    }

    @Override
    public Observable<String> increaseDuaaFeedInteractionCount(DuaaFeed feedObj) {

        // The caller's object is updated first so it reflects the increment; 4 becomes 5 locally
        // and interaction_count is incremented by one on the server.
        feedObj.setInteractionCount(feedObj.getInteractionCount() + 1);

        return RxFirebase.observeUpdate(databaseReference
                .child(feedObj.getFbkey())
                .child("interaction_count"), ServerValue.increment(1));

    }

    @Override
    public Observable<String> increaseDuaaFeedCommentsCount(DuaaFeed feedObj) {

        // The local change happens when this method is called, not when the Observable is
        // subscribed; a count of 2 becomes 3 here and comment_count gets +1 on the server.
        feedObj.setCommentCount(feedObj.getCommentCount() + 1);

        return RxFirebase.observeUpdate(databaseReference
                .child(feedObj.getFbkey())
                .child("comment_count"), ServerValue.increment(1));
    }

    @Override
    public Observable<String> decreaseDuaaFeedCommentsCount(DuaaFeed feedObj) {

        // Mirror of the increase: a count of 3 becomes 2 locally and the server applies
        // increment(-1) to comment_count.
        feedObj.setCommentCount(feedObj.getCommentCount() - 1);

        return RxFirebase.observeUpdate(databaseReference
                .child(feedObj.getFbkey())
                .child("comment_count"), ServerValue.increment(-1));
    }

    @Override
    public Observable<String> complain(DuaaFeed duaaFeedObj) {
        // No signed-in user means no write and an empty string emitted.
        if (LoginHelper.getCurrentUser() == null)
            return Observable.just("");

        return RxFirebase.observeUpdate(databaseReference
                .child(duaaFeedObj.getFbkey())
                .child("complainers")
                .child(LoginHelper.getCurrentUser().getUid()), true);
    }

    @Override
    public Observable<List<DuaaFeed>> getUsersDuaa(String userUUID) {
        // Feeds are matched on their user_id child.
        return RxFirebase.observeList(databaseReference
                .orderByChild("user_id")
                .equalTo(userUUID), DuaaFeed.class);
    }

}
