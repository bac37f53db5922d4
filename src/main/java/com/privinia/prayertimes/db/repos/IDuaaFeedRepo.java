/*
 * Contract for the duaa feed store: listing feeds, fetching, adding, updating and deleting one,
 * adjusting its interaction and comment counters, recording complaints and listing one user's
 * feeds, each as an RxJava Observable.
 */
package com.privinia.prayertimes.db.repos;

import com.privinia.prayertimes.db.firebasemodels.DuaaFeed;

import io.reactivex.Observable;

import java.util.List;

public interface IDuaaFeedRepo {

    Observable<List<DuaaFeed>> getLastDuaaFeeds();

    Observable<List<DuaaFeed>> getDuaaFeeds(int startAt, int endAt);

    Observable<DuaaFeed> getSingleFeed(DuaaFeed singleFeed);

    Observable<String> addDuaaFeed(DuaaFeed feedobj);

    Observable<Boolean> deleteDuaaFeed(DuaaFeed feedObj);

    Observable<String> updateDuaaFeed(DuaaFeed feedObj);

    Observable<String> increaseDuaaFeedInteractionCount(DuaaFeed feedObj);

    Observable<String> increaseDuaaFeedCommentsCount(DuaaFeed feedObj);

    Observable<String> decreaseDuaaFeedCommentsCount(DuaaFeed feedObj);

    Observable<String> complain(DuaaFeed duaaFeedObj);

    Observable<List<DuaaFeed>> getUsersDuaa(String userUUID);
}
