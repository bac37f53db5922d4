package com.privinia.prayertimes.activities.prayertime.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A city of the bundled country list; its id is what the prayer-times server takes as city_id.
 */
public class City {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static City fromJson(String json) {
        return new Gson().fromJson(json, City.class);
    }
}
