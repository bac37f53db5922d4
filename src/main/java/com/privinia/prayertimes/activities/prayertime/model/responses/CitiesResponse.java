package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.privinia.prayertimes.activities.prayertime.model.City;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the getCities reply: "Info" and the cities in "Cities".
 */
public class CitiesResponse {

    @SerializedName("Info")
    private CitiesResponseInfo info;

    @SerializedName("Cities")
    private List<City> cities = new ArrayList<>();
}
