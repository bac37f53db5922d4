/*
 * Plain data holder whose public fields Gson fills from, and writes to, JSON keys named in each
 * SerializedName annotation.
 */
package com.privinia.prayertimes.db;

import com.google.gson.annotations.SerializedName;

public class ZikirItem {

    /**
     * Gson binds each field by its annotated key, so renaming a Java field leaves the JSON format
     * unchanged while editing the annotation breaks it.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("zikir")
    public String zikir;

    @SerializedName("anlam")
    public String anlam;

    @SerializedName("fayda")
    public String fayda;

    @SerializedName("zikirTur")
    public int zikirTur;

    @SerializedName("hedef")
    public int hedef;

    @SerializedName("okunan")
    public int okunan;

    @SerializedName("omurBoyu")
    public int omurBoyu;

}
