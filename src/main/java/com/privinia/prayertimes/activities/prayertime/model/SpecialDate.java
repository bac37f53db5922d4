/*
 * Carries one special day from the specialDates reply. Gson fills the fields by their JSON keys,
 * and the getters and setters pass the values through unchanged, with no parsing or checking of
 * the two date strings.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "SPECIAL_DATE": one special day, dates as "yyyy-MM-dd".
 */
public class SpecialDate {

    private Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("hDate")
    private String hDate;

    public SpecialDate(Long id, String title, String date, String hDate) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.hDate = hDate;
    }

    /**
     * Gson builds instances through this no-argument constructor, so any key absent from the JSON
     * leaves its field null.
     */
    public SpecialDate() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHDate() {
        return hDate;
    }

    public void setHDate(String hDate) {
        this.hDate = hDate;
    }
}
