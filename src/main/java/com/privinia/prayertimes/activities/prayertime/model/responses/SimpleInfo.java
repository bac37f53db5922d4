package com.privinia.prayertimes.activities.prayertime.model.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Info" block of the API's replies.
 */
public class SimpleInfo {

    @SerializedName("Status")
    private String status;
    @SerializedName("Language")
    private String language;
}
