// Stand-in for the not-public com.alnolin.utilcommon: work on the io scheduler, results on the main thread.
package com.alnolin.utilcommon;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    private RxUtils() {
    }

    public static <T> Observable<T> androidDefaults(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
