/*
 * Inflates each file in the layout source folder in an AppCompat host using the light theme,
 * skipping layouts that embed a fragment. Opens the bundled databases through their helpers and
 * queries both ends of the daily tables, the four sura-name lists, every verse column of sura 36,
 * the full reading column and the zikir list. A missing layout field, a broken layout, a missing
 * column or a truncated table fails the run.
 */
package com.privinia.prayertimes;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.prayertimes.db.MyDatabase;
import com.privinia.prayertimes.db.QuranDBHelper;
import com.privinia.prayertimes.gunlukhatirlatici.DailyHadisOnMainScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout inflates with the app's theme; every bundled database answers its helper's queries. */
public class ResourcesTest extends AppTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.LightTheme);
        LayoutInflater inflater = host.getLayoutInflater();
        // The path is relative to the working directory; from elsewhere listFiles returns null and
        // the length check throws.
        File[] files = new File("src/main/res/layout").listFiles();
        assertTrue(files.length > 80);
        for (File file : files) {
            // A layout holding a <fragment> inflates only in its own activity (HomeActivity's test).
            if (new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("<fragment")) continue;
            // The file name without .xml is the R.layout field name, found by reflection; a file
            // with no matching field throws NoSuchFieldException.
            String name = file.getName().replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            // Inflating against a throwaway FrameLayout without attaching gives the root real
            // layout params.
            View view = inflater.inflate(id, new FrameLayout(host), false);
            assertNotNull(name, view);
        }
    }

    @Test
    public void bundledDatabasesAnswerTheirHelpers() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        DailyHadisOnMainScreen daily = new DailyHadisOnMainScreen(ctx);
        // Day 1 and day 366 cover both ends of the daily tables, including the leap-year day.
        for (int day : new int[]{1, 366}) {
            assertNotNull(daily.getDailyHadis(day));
            assertNotNull(daily.getDailyHadisAr(day));
            assertNotNull(daily.getDailyHadisEn(day));
            assertNotNull(daily.getDailyHadisDe(day));
            assertNotNull(daily.getDailyAyet(day));
            assertNotNull(daily.getDailyAyetAr(day));
            assertNotNull(daily.getDailyDua(day));
            assertNotNull(daily.getDailyDuaAr(day));
        }
        QuranDBHelper quran = new QuranDBHelper(ctx);
        assertEquals(114, quran.getSuraNames().size());
        assertEquals(114, quran.getSuraNamesEn().size());
        assertEquals(114, quran.getSuraNamesDe().size());
        assertEquals(114, quran.getSuraNamesAr().size());
        // Sura 36 has 83 verses in every Arabic, reading and meaning column.
        assertEquals(83, quran.getArabic(36).size());
        assertEquals(83, quran.getLatince(36).size());
        assertEquals(83, quran.getLatinceEn(36).size());
        assertEquals(83, quran.getLatinceDe(36).size());
        assertEquals(83, quran.getDiyanet(36).size());
        assertEquals(83, quran.getDiyanetEn(36).size());
        assertEquals(83, quran.getDiyanetDe(36).size());
        // 6236 is the total number of verses across all suras.
        assertEquals(6236, quran.getAllLatince().size());
        assertFalse(new MyDatabase(ctx).getZikirler().isEmpty());
    }
}
