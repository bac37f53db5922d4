/*
 * Carries the Info block of a city list response, read by Gson from the keys "Status", "CityCount"
 * and "Language" and exposed through plain getters and setters.
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.google.gson.annotations.SerializedName;

public class CitiesResponseInfo {

    @SerializedName("Status")
    private String status;
    /**
     * A primitive int, so when the key is missing from the JSON the count stays 0 rather than
     * null, and an absent count looks the same as zero cities.
     */
    @SerializedName("CityCount")
    private int cityCount;
    @SerializedName("Language")
    private String language;

    /**
     * 
     * @return
     *     The Status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The Status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The CityCount
     */
    public int getCityCount() {
        return cityCount;
    }

    /**
     * 
     * @param cityCount
     *     The CityCount
     */
    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    /**
     * 
     * @return
     *     The Language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 
     * @param language
     *     The Language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

}
