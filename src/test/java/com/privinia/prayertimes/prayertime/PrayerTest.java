/*
 * Shared static helpers for the prayer-times tests. They give the application context and the
 * region stored in EasySharedPreferences, the PrayerTimeDao from the app's session, and today's
 * row through PrayerTime.GetTodayPrayertime. markCache edits a screen's JSON cache file so a test
 * can tell whether a screen read the cache.
 */
package com.privinia.prayertimes.prayertime;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinia.prayertimes.AppTest;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Helpers of the prayer-times tests: the region, today's stored row and the screens' caches. */
abstract class PrayerTest extends AppTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setRegion(String cityId, String cityName) {
        // Always stores the country Türkiye with id "2"; only the city id and name vary, such as
        // 539 İstanbul and 506 Ankara.
        EasySharedPreferences.PutCountryCity(app(), Country.fromJson("{\"id\":\"2\",\"name\":\"Türkiye\"}"), new City(cityId, cityName));
    }

    static PrayerTimeDao dao() {
        return MyApp.Companion.getInstance().getSession().getPrayerTimeDao();
    }

    static PrayerTime todayRow() {
        return PrayerTime.GetTodayPrayertime(dao());
    }

    /** Rewrites today's imsak in a cache file of the screens, so a screen that reads it shows 01:23. */
    static void markCache(String fileName) throws Exception {
        // Needs the file to exist already, since readAllBytes throws otherwise; call it only after
        // a screen has written the cache. Only the row whose date equals today's date in DateUtils
        // format is changed, and the whole list is written back through Gson.
        File file = new File(app().getFilesDir(), fileName);
        List<PrayerTime> days = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<PrayerTime>>() {}.getType());
        for (PrayerTime day : days) {
            if (day.getDate().equals(DateUtils.GetTodaysDateNVFormate())) day.setImsak("01:23");
        }
        Files.write(file.toPath(), new Gson().toJson(days).getBytes(StandardCharsets.UTF_8));
    }
}
