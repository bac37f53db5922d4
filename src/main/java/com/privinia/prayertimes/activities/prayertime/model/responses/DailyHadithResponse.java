/*
 * Holds the daily hadith response: Gson fills info from the "Info" key as a SimpleInfo and hadith
 * from the "Hadith" key, and either one stays null when its key is absent from the JSON.
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.privinia.prayertimes.activities.prayertime.model.Hadith;
import com.google.gson.annotations.SerializedName;

public class DailyHadithResponse {

    @SerializedName("Info")
    private SimpleInfo info;

    public SimpleInfo getInfo() {
        return info;
    }

    public void setInfo(SimpleInfo info) {
        this.info = info;
    }

    @SerializedName("Hadith")
    private Hadith hadith;

    /**
     * 
     * @return
     *     The Hadith
     */
    public Hadith getHadith() {
        return hadith;
    }

    /**
     * 
     * @param hadith
     *     The Hadith
     */
    public void setHadith(Hadith hadith) {
        this.hadith = hadith;
    }

}
