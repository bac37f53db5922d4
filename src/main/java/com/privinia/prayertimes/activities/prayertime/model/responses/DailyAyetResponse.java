/*
 * Holds the daily verse response: Gson fills info from the "Info" key as a SimpleInfo and ayet
 * from the "Ayet" key, and either one stays null when its key is absent, so callers must check
 * before use.
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.privinia.prayertimes.activities.prayertime.model.Ayet;
import com.google.gson.annotations.SerializedName;

public class DailyAyetResponse {

    @SerializedName("Info")
    private SimpleInfo info;

    public SimpleInfo getInfo() {
        return info;
    }

    public void setInfo(SimpleInfo info) {
        this.info = info;
    }

    @SerializedName("Ayet")
    private Ayet ayet;

    /**
     * 
     * @return
     *     The Ayet
     */
    public Ayet getAyet() {
        return ayet;
    }

    /**
     * 
     * @param ayet
     *     The Ayet
     */
    public void setAyet(Ayet ayet) {
        this.ayet = ayet;
    }

}
