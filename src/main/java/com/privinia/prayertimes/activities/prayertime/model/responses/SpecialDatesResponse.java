/*
 * Gson fills info and specialDates from the reply, and the getters hand back those same objects,
 * so callers share the one list. If "SpecialDates" is missing, the list keeps its empty default
 * rather than null.
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.privinia.prayertimes.activities.prayertime.model.SpecialDate;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the specialDates reply: "Info" and the days in "SpecialDates".
 */
public class SpecialDatesResponse {

    @SerializedName("Info")
    private SimpleInfo info;

    @SerializedName("SpecialDates")
    private List<SpecialDate> specialDates = new ArrayList<>();

    public SimpleInfo getInfo() {
        return info;
    }

    public List<SpecialDate> getSpecialDates() {
        return specialDates;
    }
}
