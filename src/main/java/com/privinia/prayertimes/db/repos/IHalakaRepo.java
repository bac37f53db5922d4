/*
 * Contract for halaka data: list all or only opened halakas, listen to one by key, and change its
 * read count and online user count.
 */
package com.privinia.prayertimes.db.repos;

import com.privinia.prayertimes.db.firebasemodels.Halaka;

import io.reactivex.Observable;

import java.util.List;

public interface IHalakaRepo {

    Observable<List<Halaka>> getAllHalakas();

    Observable<List<Halaka>> getOpenedHalakas();

    Observable<Halaka> getHalakaListener(String halakaKey);

    Observable<Boolean> increaseHalakaCounter(String halakaKey, int addedValue);

    Observable<Boolean> increaseHalakaOnlineUser(String halakaKey);

    Observable<Boolean> decreaseHalakaOnlineUser(String halakaKey);
}
