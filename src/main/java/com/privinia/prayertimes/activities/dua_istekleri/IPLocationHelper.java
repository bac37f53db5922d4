/*
 * A lazily created, process-wide singleton. Both values are stored in the preferences returned by
 * EasySharedPreferences.getMySharedPrefs and are read fresh on every call. The saved pair
 * therefore outlives the process and can lag behind the prayer-times region until
 * syncAndSaveIfNeeded runs again.
 */
package com.privinia.prayertimes.activities.dua_istekleri;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

/**
 * Keeps the city and country shown on the user's dua requests and comments: the region the user
 * chose for prayer times, which syncAndSaveIfNeeded copies into the saved location whenever it
 * changed.
 */
public class IPLocationHelper {
    /**
     * The two keys are written together; if either one is missing, no location counts as saved.
     */
    private static final String KEY_CITY = "ipLocationCity";
    private static final String KEY_COUNTRY = "ipLocationCountry";
    private static IPLocationHelper instance;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized IPLocationHelper getInstance() {
        if (instance == null) instance = new IPLocationHelper();
        return instance;
    }

    private SharedPreferences prefs() {
        return EasySharedPreferences.getMySharedPrefs(MyApp.Companion.getInstance());
    }

    public void syncAndSaveIfNeeded() {
        City city = EasySharedPreferences.GetCity(MyApp.Companion.getInstance());
        Country country = EasySharedPreferences.GetCountry(MyApp.Companion.getInstance());
        // Until both a city and a country are chosen, nothing is written and any earlier saved
        // pair stays.
        if (city == null || country == null) return;
        CountryCity saved = getLastSavedCountryCity();
        // Saved Istanbul/Turkey with Istanbul/Turkey chosen returns without a write; changing only
        // the city rewrites both keys. TextUtils.equals also counts two nulls as equal.
        if (saved != null && TextUtils.equals(city.getName(), saved.getCity())
                && TextUtils.equals(country.getName(), saved.getCountry()))
            return;
        // apply updates the in-memory preferences at once, so getLastSavedCountryCity called right
        // after already sees the new pair. A null name removes its key instead of storing a value.
        prefs().edit().putString(KEY_CITY, city.getName()).putString(KEY_COUNTRY, country.getName()).apply();
    }

    /** The saved location, or null when none was saved yet. */
    public CountryCity getLastSavedCountryCity() {
        String city = prefs().getString(KEY_CITY, null);
        String country = prefs().getString(KEY_COUNTRY, null);
        // Gives null unless both keys hold values.
        return city == null || country == null ? null : new CountryCity(country, city);
    }

    public static class CountryCity {
        private final String country, city;

        /**
         * Package-private, so code outside this package gets instances through
         * getLastSavedCountryCity.
         */
        CountryCity(String country, String city) {
            this.country = country;
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }
    }
}
