package com.privinia.prayertimes.activities.prayertime.model;

/**
 * Gson model of an unused endpoint's reply; the app reads none of its fields.
 */
public class CityLangLat {
}
