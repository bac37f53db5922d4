/*
 * Gson fills info and prayerTimes from the reply, and the getters return those same objects, so
 * callers share the one list. If "PrayerTimes" is absent from the JSON, the list keeps its empty
 * initializer instead of becoming null.
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the getTimes reply: "Info" and the days in "PrayerTimes".
 */
public class PrayerTimeResponse {

    @SerializedName("Info")
    private SimpleInfo info;

    @SerializedName("PrayerTimes")
    private List<PrayerTime> prayerTimes = new ArrayList<>();

    public SimpleInfo getInfo() {
        return info;
    }

    public List<PrayerTime> getPrayerTimes() {
        return prayerTimes;
    }
}
