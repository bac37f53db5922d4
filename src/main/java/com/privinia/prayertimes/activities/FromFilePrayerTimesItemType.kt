/*
 * Gson type token carrying the generic type List<PrayerTime>, so the element type survives
 * erasure.
 */
package com.privinia.prayertimes.activities

import com.privinia.prayertimes.activities.prayertime.model.PrayerTime
import com.google.gson.reflect.TypeToken

class FromFilePrayerTimesItemType : TypeToken<List<PrayerTime>>()
