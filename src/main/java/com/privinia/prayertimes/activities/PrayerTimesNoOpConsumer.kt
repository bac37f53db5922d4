/*
 * Success handler for a stream of prayer-time lists; it does nothing with the list it receives.
 */
package com.privinia.prayertimes.activities

import com.privinia.prayertimes.activities.prayertime.model.PrayerTime

import io.reactivex.functions.Consumer

object PrayerTimesNoOpConsumer : Consumer<List<PrayerTime>> {

    override fun accept(t: List<PrayerTime>?) {
    }
}
