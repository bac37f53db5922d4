/*
 * Gson fills id, name and cities through the @SerializedName keys, and toJson and fromJson
 * round-trip a country together with its cities. If the JSON has no "cities" key, the list stays
 * at its empty initial value. getCities returns the stored list itself, not a copy.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A country of the bundled country list with its cities.
 */
public class Country {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("cities")
    private List<City> cities = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Country fromJson(String json) {
        return new Gson().fromJson(json, Country.class);
    }
}
