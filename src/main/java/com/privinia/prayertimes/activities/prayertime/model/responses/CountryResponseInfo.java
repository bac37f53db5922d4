/*
 * Carries the Info block of the country list response that AllCountriesResponse holds under
 * "Info", read by Gson from the keys "Status", "CountryCount" and "Language".
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.google.gson.annotations.SerializedName;

public class CountryResponseInfo {

    @SerializedName("Status")
    private String status;
    /**
     * A primitive int, so a missing "CountryCount" key leaves 0, the same value an empty list
     * would report.
     */
    @SerializedName("CountryCount")
    private int countryCount;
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
     *     The CountryCount
     */
    public int getCountryCount() {
        return countryCount;
    }

    /**
     * 
     * @param countryCount
     *     The CountryCount
     */
    public void setCountryCount(int countryCount) {
        this.countryCount = countryCount;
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
