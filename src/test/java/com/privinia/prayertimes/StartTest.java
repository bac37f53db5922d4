/*
 * Drives the app's start-up activities under Robolectric on a fixed 360 by 760 dp screen with
 * native graphics, moving between activities with the inherited next helper. The first test goes
 * from Splash through language and region choice, picks a country and a city from their lists by
 * name, confirms, and checks the stored language and city. The second stores only the language and
 * expects Splash to open the shell. The third selects each bottom tab and checks that the pager
 * shows that tab's page.
 */
package com.privinia.prayertimes;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.Splash;
import com.privinia.prayertimes.activities.language.LanguageActivity;
import com.privinia.prayertimes.activities.prayertime.activities.SelectCityActivity;
import com.privinia.prayertimes.activities.prayertime.activities.SelectCountryActivity;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: first run through language and region into the shell, later runs, the tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartTest extends AppTest {

    @Test
    public void firstStartGoesThroughLanguageAndRegionIntoTheShell() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Screens.show(splash);
        LanguageActivity lang = next(splash, LanguageActivity.class);
        Screens.show(lang);
        // This tap is what the final assertion expects to have stored "tr" as the default
        // language.
        lang.findViewById(R.id.imgButton_turkish).performClick();
        ChooseRegionActivity region = next(lang, ChooseRegionActivity.class);
        Screens.show(region);

        // The country and city cards and the OK button are tapped on the region screen itself, so
        // the pickers are opened from, and report back to, that one activity.
        region.findViewById(R.id.cv_country).performClick();
        SelectCountryActivity countries = next(region, SelectCountryActivity.class);
        // The wait lets the list fill before pick searches it; pick fails with "not listed" if the
        // name is absent.
        idle(500);
        Screens.show(countries);
        pick(countries.findViewById(R.id.lv_countries), "Türkiye");
        region.findViewById(R.id.cv_city).performClick();
        SelectCityActivity cities = next(region, SelectCityActivity.class);
        idle(500);
        Screens.show(cities);
        // The city screen's list uses the same lv_countries id as the country screen's list.
        pick(cities.findViewById(R.id.lv_countries), "Ankara");
        region.findViewById(R.id.cv_ok).performClick();

        BottomMainActivity shell = next(region, BottomMainActivity.class);
        // The longer wait lets the shell finish starting before its screen is dumped and the
        // stored values are read.
        idle(3000);
        Screens.show(shell);
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("tr", EasySharedPreferences.GetDefLanguage(ctx));
        assertEquals("Ankara", EasySharedPreferences.GetCity(ctx).getName());
    }

    @Test
    public void laterStartsGoStraightToTheShell() {
        // Only the language is stored here, and the test expects that alone to make Splash open
        // the shell.
        EasySharedPreferences.SetDefLanguage(RuntimeEnvironment.getApplication(), "tr");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        next(splash, BottomMainActivity.class);
    }

    @Test
    public void eachTabShowsItsPage() {
        ActivityController<BottomMainActivity> c = Robolectric.buildActivity(BottomMainActivity.class).setup();
        BottomMainActivity a = c.get();
        idle(1000);
        BottomNavigationView nav = a.findViewById(R.id.bn_menu);
        // Each pair holds a bottom menu item and a view id that must appear on the page the item
        // selects.
        int[][] tabs = {{R.id.navigation_dua_and_sure, R.id.listView_dua}, {R.id.navigation_kuran, R.id.lv_notification},
                {R.id.navigation_more, R.id.rv_moreItems}, {R.id.navigation_menu, R.id.cl_duaa}};
        ViewPager pager = a.findViewById(R.id.vpPager);
        for (int[] tab : tabs) {
            nav.setSelectedItemId(tab[0]);
            idle(500);
            // The id is searched from the pager's root so that it is found on any page;
            // isOnCurrentPage then checks that it lies on the page scrolled into view.
            View page = pager.getChildAt(0).getRootView().findViewById(tab[1]);
            assertTrue(page != null && isOnCurrentPage(pager, page));
        }
    }

    private static boolean isOnCurrentPage(ViewPager pager, View view) {
        // Climbs from the view to the ancestor whose parent is the pager, that is, the page that
        // holds it. That page is current when its left edge equals the pager's scroll offset, e.g.
        // a page at left 720 with scrollX 720. Reaching the root without meeting the pager gives
        // false.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() == pager) return v.getLeft() == pager.getScrollX();
        }
        return false;
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The adapter must hold Country or City items; any other type fails the cast.
            String itemName = item instanceof Country ? ((Country) item).getName() : ((City) item).getName();
            if (itemName.equals(name)) {
                // Position and id are both set to the index, so the list's item click listener
                // runs as it would for a tap on that row.
                list.performItemClick(list, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
