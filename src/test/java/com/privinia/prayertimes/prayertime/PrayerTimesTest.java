/*
 * Tests the prayer-times screens under Robolectric. These are the main times screen, with its
 * countdown, highlight, alarms and ongoing service; its 25-day cache and the year-old case; local
 * times in a foreign device time zone; the region picker flow; the offline and unknown-city cases;
 * the monthly table; and the home card with its own cache. open waits for the imsak text before
 * returning, and showsToday holds the checks shared by the live and cached screens. markCache from
 * PrayerTest sets today's imsak to 01:23, so that value shows a screen read its cache file.
 */
package com.privinia.prayertimes.prayertime;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.InAdvancePrayerTimes;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity;
import com.privinia.prayertimes.activities.prayertime.activities.SelectCityActivity;
import com.privinia.prayertimes.activities.prayertime.activities.SelectCountryActivity;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrayerTimesTest extends PrayerTest {

    /**
     * Ordered like getTimesAsArray, so index i matches getCurrentTimeIndex and the VakitlerArray
     * names.
     */
    private static final int[] TIMES = {R.id.txtImsak, R.id.txtGunes, R.id.txtOgle, R.id.txtIkindi, R.id.txtAksam, R.id.txtYatsi};

    private static PrayerTimesActivity open() {
        PrayerTimesActivity a = Robolectric.buildActivity(PrayerTimesActivity.class).setup().get();
        // Returns only once imsak is shown, then lets 1500 ms of looper time pass so the highlight
        // and countdown are set.
        waitFor(() -> text(a, R.id.txtImsak).length() > 0);
        idle(1500);
        return a;
    }

    @Test
    public void todaysTimesCurrentPrayerAndCountdown() {
        setRegion("539", "İstanbul");
        showsToday(open());
    }

    /** All six of today's times, the current one highlighted and named, a running countdown, the alarms and the ongoing notification. */
    private static void showsToday(PrayerTimesActivity a) {
        PrayerTime today = todayRow();
        // The imgFlag view shows the city name as its text.
        assertEquals("İstanbul", text(a, R.id.imgFlag));
        assertEquals(Arrays.asList(today.getTimesAsArray()), Arrays.asList(Arrays.stream(TIMES).mapToObj(id -> text(a, id)).toArray()));
        for (String time : today.getTimesAsArray()) assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        // the highlighted time is the current one, named above the countdown
        int current = today.getCurrentTimeIndex();
        assertEquals(a.getResources().getStringArray(R.array.VakitlerArray)[current], text(a, R.id.tv_comingTimeName));
        int primary = ContextCompat.getColor(a, R.color.colorPrimary);
        for (int i = 0; i < 6; i++) {
            // Exactly the current time's view uses colorPrimary; every other view must not.
            assertEquals(i == current, ((TextView) a.findViewById(TIMES[i])).getCurrentTextColor() == primary);
        }
        String countdown = text(a, R.id.ttv_commingTimeCounter);
        // After 3000 ms of looper time the countdown text must differ, showing it ticks, and it
        // keeps the HH:mm:ss form.
        idle(3000);
        assertNotEquals(countdown, text(a, R.id.ttv_commingTimeCounter));
        assertTrue(text(a, R.id.ttv_commingTimeCounter).matches("\\d\\d:\\d\\d:\\d\\d"));
        // the week's alarms and the ongoing notification follow
        assertFalse(shadowOf(a.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        // The screen's next started service must be the ongoing-notification service.
        assertEquals(OngoingWidgetService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cacheServesTwentyFiveDays() throws Exception {
        setRegion("539", "İstanbul");
        open();
        markCache("times_activity_cache");
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        // Cancels every alarm so the alarm check in showsToday proves the cached screen scheduled
        // them again.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(alarm.operation);
        PrayerTimesActivity cached = open();
        assertEquals("01:23", text(cached, R.id.txtImsak));
        showsToday(cached);
        // a year-old cache is stale too, though its day of the year lies within the 25 days
        EasySharedPreferences.setPrayerTimesActivityLastUpdated(app(), System.currentTimeMillis() - 365L * 24 * 3600 * 1000);
        assertNotEquals("01:23", text(open(), R.id.txtImsak));
    }

    @Test
    public void eachCityShowsItsOwnLocalTimes() {
        TimeZone device = TimeZone.getDefault();
        // Moves the device zone far from Turkey. The finally block restores the original zone so
        // later tests are not shifted.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            setRegion("506", "Ankara");
            // Ankara's noon prayer is shown at Ankara's noon, not at the phone's
            assertTrue(text(open(), R.id.txtOgle).matches("1[23]:\\d\\d"));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void regionChoiceStoresTheCityAndRefetches() throws Exception {
        // The pickers are searched by the Turkish names, with the language set to tr first.
        LanguageUtils.setLanguage("tr");
        setRegion("539", "İstanbul");
        PrayerTimesActivity before = open();
        markCache("times_activity_cache");
        before.findViewById(R.id.btn_times_change_location).performClick();
        ChooseRegionActivity region = next(before, ChooseRegionActivity.class);
        region.findViewById(R.id.cv_country).performClick();
        pick(next(region, SelectCountryActivity.class), "tür", "Türkiye");
        region.findViewById(R.id.cv_city).performClick();
        pick(next(region, SelectCityActivity.class), "ank", "Ankara");
        region.findViewById(R.id.cv_ok).performClick();
        assertTrue(region.isFinishing());
        // The choice is stored as country "2" and city "506".
        assertEquals("2", EasySharedPreferences.GetCountry(app()).getId());
        assertEquals("506", EasySharedPreferences.GetCity(app()).getId());

        // a screen left before the new city's times arrive still leaves them to be fetched
        Robolectric.buildActivity(PrayerTimesActivity.class).setup().pause().stop().destroy();
        PrayerTimesActivity after = open();
        assertEquals("Ankara", text(after, R.id.imgFlag));
        assertEquals(todayRow().getImsak(), text(after, R.id.txtImsak));
        assertNotEquals("01:23", text(after, R.id.txtImsak));
    }

    /** Filters a picker's list by the search text and taps the one row left. */
    private static void pick(android.app.Activity picker, String search, String name) {
        // Both pickers use the lv_countries list. The search must leave a single row, which may be
        // a City or a Country, and clicking it must finish the picker.
        ListView list = picker.findViewById(R.id.lv_countries);
        waitFor(() -> list.getAdapter() != null);
        ((EditText) picker.findViewById(R.id.et_search)).setText(search);
        assertEquals(1, list.getAdapter().getCount());
        Object row = list.getAdapter().getItem(0);
        assertEquals(name, row instanceof City ? ((City) row).getName() : ((Country) row).getName());
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void offlineWithoutRegionGoesToRegionChoice() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no stored region, the screen finishes and starts
        // ChooseRegionActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrayerTimesActivity a = Robolectric.buildActivity(PrayerTimesActivity.class).setup().get();
        assertTrue(a.isFinishing());
        next(a, ChooseRegionActivity.class);
    }

    @Test
    public void unknownCityLeavesTheScreenEmpty() {
        // With an unknown city id, even after 3 s the imsak text stays empty and the screen stays
        // open.
        setRegion("999", "Yok");
        PrayerTimesActivity a = Robolectric.buildActivity(PrayerTimesActivity.class).setup().get();
        idle(3000);
        assertEquals("", text(a, R.id.txtImsak));
        assertFalse(a.isFinishing());
    }

    @Test
    public void monthlyTableScrollsToToday() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -10);
        // Thirty days from ten days ago, so today sits at index 10. Imsak runs 05:00 to 05:09 by i
        // % 10, so neighbouring rows differ.
        for (int i = 0; i < 30; i++, c.add(Calendar.DATE, 1)) {
            dao().insert(new PrayerTime(null, day.format(c.getTime()), "", "05:0" + i % 10, "06:30", "13:00", "16:00", "19:00", "20:30"));
        }
        InAdvancePrayerTimes a = Robolectric.buildActivity(InAdvancePrayerTimes.class).setup().get();
        idle(500);
        RecyclerView rv = a.findViewById(R.id.rv_prayerTimes);
        assertEquals(30, rv.getAdapter().getItemCount());
        // Today is at position 10, so the table must open scrolled to it with today's date in its
        // first visible row.
        assertEquals(10, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(DateUtils.GetThisDay(), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void homeCardShowsTodaysTimes() throws Exception {
        setRegion("539", "İstanbul");
        BottomMainActivity a = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        waitFor(() -> text(a, R.id.txtImsak).length() > 0);
        assertEquals(todayRow().getAksam(), text(a, R.id.txtAksam));
        assertEquals("İstanbul", text(a, R.id.imgFlag));
        // The home card keeps its own cache file, prayertimes_cache; a second home screen must
        // then show 01:23.
        markCache("prayertimes_cache");
        BottomMainActivity again = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        waitFor(() -> text(again, R.id.txtImsak).length() > 0);
        idle(1500);
        assertEquals("01:23", text(again, R.id.txtImsak));
        PrayerTime today = todayRow();
        assertEquals(Arrays.asList(today.getTimesAsArray()), Arrays.asList(Arrays.stream(TIMES).mapToObj(id -> text(again, id)).toArray()));
        assertEquals(again.getResources().getStringArray(R.array.VakitlerArray)[today.getCurrentTimeIndex()], text(again, R.id.tv_comingTimeName));
        String countdown = text(again, R.id.ttv_commingTimeCounter);
        idle(3000);
        assertNotEquals(countdown, text(again, R.id.ttv_commingTimeCounter));
    }
}
