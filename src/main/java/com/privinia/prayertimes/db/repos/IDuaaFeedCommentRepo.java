/*
 * Contract for reading and changing the comments of one duaa feed, each call returning an RxJava
 * Observable; DuaaFeedCommentRepo implements it over Firebase, scoped to a single feed id.
 */
package com.privinia.prayertimes.db.repos;

import com.privinia.prayertimes.db.firebasemodels.DuaaFeedComment;

import io.reactivex.Observable;

import java.util.List;

public interface IDuaaFeedCommentRepo {

    Observable<List<DuaaFeedComment>> getFeedsComments();

    Observable<String> addDuaaFeedComment(DuaaFeedComment feedobj);

    Observable<Boolean> deleteDuaaFeedComment(DuaaFeedComment feedObj);

    Observable<Boolean> deleteAllComments();

    Observable<String> complain(DuaaFeedComment duaaFeedObj);

    Observable<String> like(DuaaFeedComment duaaFeedObj);

    Observable<Boolean> removeLike(DuaaFeedComment duaaFeedObj);

    Observable<List<DuaaFeedComment>> getUsersDuaaFeedComments(String userUUID);
}
