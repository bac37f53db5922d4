/*
 * Holds the parsed body of the country list request: an Info block and a list of Country objects,
 * matched by Gson to the JSON keys "Info" and "Countries". toJson and fromJson build a new default
 * Gson on each call and use the same key names in both directions.
 */
package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllCountriesResponse {

    @SerializedName("Info")
    private CountryResponseInfo info;

    public CountryResponseInfo getInfo() {
        return info;
    }

    public void setInfo(CountryResponseInfo info) {
        this.info = info;
    }

    /**
     * Starts as an empty list, so a response without a "Countries" key still gives a non-null list
     * from getCountries.
     */
    @SerializedName("Countries")
    private List<Country> countries = new ArrayList<Country>();

    /**
     * 
     * @return
     *     The Countries
     */
    public List<Country> getCountries() {
        return countries;
    }

    /**
     * 
     * @param countries
     *     The Countries
     */
    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }


    public String toJson() {
        return new Gson().toJson(this);
    }

    public static AllCountriesResponse fromJson(String json) {
        return new Gson().fromJson(json, AllCountriesResponse.class);
    }
}
