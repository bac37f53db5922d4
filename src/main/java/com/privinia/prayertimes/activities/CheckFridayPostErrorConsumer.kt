/*
 * Error handler for an RxJava stream that only logs the throwable through Timber.
 */
package com.privinia.prayertimes.activities

import io.reactivex.functions.Consumer

import timber.log.Timber

object CheckFridayPostErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
