package com.privinia.prayertimes;

import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.Splash;
import com.privinia.prayertimes.activities.language.LanguageActivity;
import com.privinia.prayertimes.activities.prayertime.activities.SelectCountryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void firstStart() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        LanguageActivity lang = next(splash, LanguageActivity.class);
        lang.findViewById(R.id.imgButton_turkish).performClick();
        ChooseRegionActivity region = next(lang, ChooseRegionActivity.class);
        region.findViewById(R.id.cv_country).performClick();
        SelectCountryActivity country = next(region, SelectCountryActivity.class);
        idle(1000);
        ListView lv = country.findViewById(R.id.lv_countries);
        System.out.println("COUNTRIES=" + lv.getAdapter().getCount());
    }

    @Test
    public void shell() {
        BottomMainActivity a = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        idle(3000);
        BottomNavigationView nav = a.findViewById(R.id.bn_menu);
        for (int id : new int[]{R.id.navigation_dua_and_sure, R.id.navigation_kuran, R.id.navigation_more, R.id.navigation_menu}) {
            nav.setSelectedItemId(id);
            idle(1000);
        }
    }
}
