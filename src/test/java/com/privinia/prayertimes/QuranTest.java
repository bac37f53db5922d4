/*
 * Tests the Quran tab, the reader and bookmarks against the bundled Quran database. The sura list
 * filters as text is typed, and a sura opens the reader with its verses. Each verse row shares its
 * three texts, a button grows the Arabic font, and a bookmark reopens the reader at its verse. The
 * reader is opened either from the list or by setting the sura and verse ids on
 * KuranDetailActivity's companion before building it. LanguageUtils.setLanguage chooses which
 * names, readings and meanings, and which bookmark set, the screens use.
 */
package com.privinia.prayertimes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.KuranDetailActivity;
import com.privinia.prayertimes.activities.KuranFragment;
import com.privinia.prayertimes.activities.kuran.BookedActivity;
import com.privinia.prayertimes.activities.language.LanguageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuranTest extends AppTest {

    /**
     * Selects the navigation item, lets the transaction run, and returns the first attached
     * fragment of the wanted type, failing if there is none.
     */
    static <T extends Fragment> T tab(BottomMainActivity a, int menuId, Class<T> type) {
        ((BottomNavigationView) a.findViewById(R.id.bn_menu)).setSelectedItemId(menuId);
        idle(1000);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_book)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The ids are set on the companion before the activity is built, which is where the reader
     * takes them from.
     */
    static KuranDetailActivity reader(int suraId) {
        KuranDetailActivity.Companion.setSuraId(suraId);
        KuranDetailActivity.Companion.setVerseId(-1);
        return Robolectric.buildActivity(KuranDetailActivity.class).setup().get();
    }

    @Test
    public void suraListSearchReaderAndBookmarks() {
        BottomMainActivity a = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        KuranFragment f = tab(a, R.id.navigation_kuran, KuranFragment.class);
        RecyclerView suras = f.requireView().findViewById(R.id.lv_notification);
        assertEquals(114, suras.getAdapter().getItemCount());
        EditText search = f.requireView().findViewById(R.id.et_search);
        search.setText("KA");
        // Typing KA leaves 7 of the 114 suras, with Kasas first.
        assertEquals(7, suras.getAdapter().getItemCount());
        assertEquals("Kasas", text(row(suras, 0), R.id.textTitle));
        search.setText("");
        // Clearing the search brings back the full list; position 1 is the second sura.
        View bakara = row(suras, 1);
        assertEquals("2." + a.getString(R.string.surah), text(bakara, R.id.textHint));
        bakara.performClick();

        KuranDetailActivity d = next(a, KuranDetailActivity.class);
        assertEquals("Bakara", text(d.getWindow().getDecorView(), R.id.tv_toolbar));
        // Row 7 of sura 2 shows verse 2:7.
        View verse = row(d.findViewById(R.id.listView), 7);
        assertEquals("آية 2:7", text(verse, R.id.textArabic));
        assertEquals("7. [2:7] okunuş", text(verse, R.id.textTitle));
        assertEquals("7. [2:7] meal", text(verse, R.id.textHint));
        verse.findViewById(R.id.iv_share).performClick();
        // The shared text joins the Arabic, reading and meaning lines with newlines and ends in a
        // newline and a space.
        assertEquals("آية 2:7\n[2:7] okunuş\n[2:7] meal\n ", shared(d));
        float size = ((TextView) verse.findViewById(R.id.textArabic)).getTextSize();
        // The arrow raises the Arabic size by 2 px; the row is fetched again because the list may
        // have rebound it.
        d.findViewById(R.id.ib_arrow_up).performClick();
        verse = row(d.findViewById(R.id.listView), 7);
        assertEquals(size + 2, ((TextView) verse.findViewById(R.id.textArabic)).getTextSize(), 0.01);
        verse.findViewById(R.id.iv_book).performClick();
        assertEquals(R.drawable.fav_filled, icon(verse));
        d.findViewById(R.id.iv_closeQuran).performClick();

        // The bookmark list shows the sura name and the verse number.
        f.requireView().findViewById(R.id.iv_booked).performClick();
        BookedActivity b = next(a, BookedActivity.class);
        View booked = row(b.findViewById(R.id.listView), 0);
        assertEquals("Bakara 7", text(booked, R.id.tv_booked));
        booked.performClick();
        KuranDetailActivity atVerse = next(b, KuranDetailActivity.class);
        RecyclerView list = atVerse.findViewById(R.id.listView);
        idle(100);
        // After opening from the bookmark, the first visible row is verse 7, so the reader
        // scrolled to it.
        View top = list.getLayoutManager().findViewByPosition(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("7. [2:7] okunuş", text(top, R.id.textTitle));
    }

    @Test
    public void bookmarkSurvivesRestartInItsLanguageTable() {
        View verse = row(reader(1).findViewById(R.id.listView), 2);
        assertEquals(R.drawable.fav_empty, icon(verse));
        // Taps toggle the bookmark, and the filled icon persists into a freshly built reader.
        verse.findViewById(R.id.iv_book).performClick();
        verse = row(reader(1).findViewById(R.id.listView), 2);
        assertEquals(R.drawable.fav_filled, icon(verse));
        LanguageUtils.setLanguage("en");
        // In English the same verse shows unbookmarked, and BookedActivity, having no bookmarks,
        // finishes itself.
        assertEquals(R.drawable.fav_empty, icon(row(reader(1).findViewById(R.id.listView), 2)));
        assertTrue(Robolectric.buildActivity(BookedActivity.class).setup().get().isFinishing());
        LanguageUtils.setLanguage("tr");
        // Back in Turkish, a second tap on the old row clears the bookmark.
        verse.findViewById(R.id.iv_book).performClick();
        assertEquals(R.drawable.fav_empty, icon(row(reader(1).findViewById(R.id.listView), 2)));
    }

    @Test
    public void languageColumnsAndTables() {
        // Each case is language, title of sura 1, then the reading and meaning of 1:1; in Arabic
        // both are empty.
        String[][] cases = {
                {"en", "Al-Fatiha", "1. [1:1] reading", "1. [1:1] meaning"},
                {"de", "Al-Fatiha", "1. [1:1] Lesung", "1. [1:1] Bedeutung"},
                {"ar", "الفاتحة", "", ""}};
        for (String[] c : cases) {
            LanguageUtils.setLanguage(c[0]);
            KuranDetailActivity d = reader(1);
            assertEquals(c[1], text(d.getWindow().getDecorView(), R.id.tv_toolbar));
            View verse = row(d.findViewById(R.id.listView), 1);
            assertEquals(c[2], text(verse, R.id.textTitle));
            assertEquals(c[3], text(verse, R.id.textHint));
            assertEquals("آية 1:1", text(verse, R.id.textArabic));
        }
        BottomMainActivity a = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        RecyclerView suras = tab(a, R.id.navigation_kuran, KuranFragment.class).requireView().findViewById(R.id.lv_notification);
        // The sura list also follows the last language set, Arabic.
        assertEquals("الفاتحة", text(row(suras, 0), R.id.textTitle));
    }
}
