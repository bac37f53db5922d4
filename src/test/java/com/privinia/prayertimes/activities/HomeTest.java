/*
 * Starts the legacy drawer activity with Turkish as the language, a stored country and city, and a
 * prayer-time row for today, then taps drawer entries. open reports either the short class name of
 * an activity the tap started or the fragment now in the container. The first test checks this for
 * each of the 19 entries. The second checks the home page's txtOgle time and Instagram link, that
 * the countdown text stays unchanged after another page replaces it, a text page's font and share
 * buttons, and that a topic in the list page starts DuaVeSurelerActivity.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy drawer home: every drawer entry opens its page, and the pages do their jobs. */
public class HomeTest extends MoreTabTest {
    private HomeActivity drawerHome;

    /**
     * Slots are 1-based, so slot n clicks position n - 1. getNextStartedActivity consumes the
     * intent, so each call sees only its own tap, and a started activity wins over the fragment.
     * getShortClassName is relative to the package when the class is inside it, e.g.
     * .orucrehberi.OrucMainActivity.
     */
    private Object open(int slot) {
        ListView drawer = drawerHome.findViewById(R.id.navigation_drawer);
        idle(1000);
        drawer.performItemClick(drawer, slot - 1, slot - 1);
        idle(1000);
        Intent started = shadowOf(drawerHome).getNextStartedActivity();
        return started != null ? started.getComponent().getShortClassName()
                : drawerHome.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void start() {
        Context ctx = RuntimeEnvironment.getApplication();
        EasySharedPreferences.SetDefLanguage(ctx, "tr");
        // The row inserted below is dated today, and its third time, 12:00, is what the home page
        // must show in txtOgle.
        EasySharedPreferences.PutCountryCity(ctx, Country.fromJson("{\"id\":\"2\",\"name\":\"Türkiye\"}"), new City("506", "Ankara"));
        MyApp.Companion.getInstance().getSession().getPrayerTimeDao().insertInTx(Collections.singletonList(
                new PrayerTime(null, DateUtils.GetTodaysDateNVFormate(), "", "05:00", "06:30", "12:00", "15:00", "17:30", "19:00")));
        drawerHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void everyDrawerEntryOpensItsPage() {
        start();
        String[] expected = {"AnasayfaFragment", "DuaVeSurelerListView", "EzanListViewActivity", "AbdestListViewActivity",
                "NamazListViewActivity", "EsmaulHusnaFragment", "BaseFragment", "BaseFragment", "BaseFragment",
                "ZikirMatikFragment", ".activities.halaka.HalakasMainActivity", ".activities.dua_istekleri.LoginActivity",
                ".orucrehberi.OrucMainActivity", "SpecialDaysFragment", ".activities.kible_pusulasi.KiblePusulasiMainActivity",
                "BaseFragment", "BildirimlerFragment", "IletisimFragment", "AyarlarFragment"};
        for (int slot = 1; slot <= expected.length; slot++) {
            Object page = open(slot);
            // Fragments are named by simple class name and activities by the short name that open
            // returned; the slot number is the failure message.
            String name = page instanceof Fragment ? page.getClass().getSimpleName() : String.valueOf(page);
            assertEquals("slot " + slot, expected[slot - 1], name);
        }
    }

    @Test
    public void homePageShowsTodayAndTheTextPagesAndListsWork() {
        start();
        Fragment home = (Fragment) open(1);
        assertEquals("12:00", ((TextView) home.requireView().findViewById(R.id.txtOgle)).getText().toString());
        idle(1000);
        home.requireView().findViewById(R.id.btn_iletisim_instagram).performClick();
        assertTrue(shadowOf(drawerHome).getNextStartedActivity().getDataString().contains("instagram.com"));

        TextView counter = home.requireView().findViewById(R.id.ttv_commingTimeCounter);
        Fragment page = (Fragment) open(7);
        // The counter belongs to the home page that open(7) replaced, and its text must stay the
        // same over the next two seconds.
        String countdown = counter.getText().toString();
        idle(2000);
        assertEquals(countdown, counter.getText().toString());
        TextView content = page.requireView().findViewById(R.id.tv_content);
        assertTrue(content.getText().length() > 0);
        float size = content.getTextSize();
        page.requireView().findViewById(R.id.button_buyut).performClick();
        // The bigger-font button must raise the size, and share must start an intent whose text,
        // read through shared, holds the page content.
        assertTrue(content.getTextSize() > size);
        page.requireView().findViewById(R.id.fab_share_content).performClick();
        assertTrue(shared(drawerHome).contains(content.getText()));

        Fragment list = (Fragment) open(2);
        ExpandableListView topics = list.requireView().findViewById(R.id.elv_topics);
        // Expanding group 0 puts its first child at flat position 1, right after the group row,
        // which is the row clicked.
        topics.expandGroup(0);
        idle(100);
        topics.performItemClick(topics.getChildAt(1), 1, topics.getItemIdAtPosition(1));
        idle(1000);
        assertEquals(DuaVeSurelerActivity.class.getName(), shadowOf(drawerHome).getNextStartedActivity().getComponent().getClassName());
    }
}
