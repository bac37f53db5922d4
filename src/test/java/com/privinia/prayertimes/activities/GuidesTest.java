/*
 * Opens guide pages through cells of the More tab and checks that each topic cell opens a page
 * with that cell's title. The prayer guide also checks which section titles five list entries show
 * and the nine step texts of two instruction pages. The ezan guide checks the times list and which
 * raw sound the newest media player plays. The fasting guide checks that each title opens the
 * numbered fragment it names, both in the detail activity and in the legacy paged guide.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.ezan.EzanDinleNew;
import com.privinia.prayertimes.activities.oruc.OrucDetailActivity;
import com.privinia.prayertimes.orucrehberi.OrucMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 26-29: the prayer, ablution, ezan and fasting guides. */
public class GuidesTest extends MoreTabTest {

    /** Taps the first `count` cells of a grid; each opens the topic page titled as the cell. */
    private void assertTopics(RecyclerView grid, int count) {
        // next is called once after each tap, so every topic page is checked right after its own
        // cell is tapped.
        for (int i = 0; i < count; i++) {
            String title = text(tap(grid, i, R.id.cv_click), R.id.textTitle);
            assertEquals(title, text(next(home, DuaVeSurelerActivity.class).findViewById(android.R.id.content), R.id.tv_title));
        }
    }

    @Test
    public void prayerGuide() {
        View root = more(3).getView();
        assertTopics(root.findViewById(R.id.listView), 8);
        assertTopics(root.findViewById(R.id.listView_nafile), 4);
        // Expected section titles for each of the five entries, each followed by |, in the order
        // of sections; a section counts only when its body is shown.
        String[] rakats = {"2 Rekat Sünnet|2 Rekat Farz|", "4 Rekat İlk Sünnet|4 Rekat Farz|2 Rekat Son Sünnet|",
                "4 Rekat Sünnet|4 Rekat Farz|", "3 Rekat Farz|2 Rekat Sünnet|",
                "4 Rekat İlk Sünnet|4 Rekat Farz|2 Rekat Son Sünnet|3 Rekat Vitir|"};
        int[][] sections = {{R.id.tv_ilksunnetTitle, R.id.tv_ilksunnet}, {R.id.tv_farzTitle, R.id.tv_farz},
                {R.id.tv_ikincisunnetTitle, R.id.tv_ikincisunnet}, {R.id.tv_vitirTitle, R.id.tv_vitir}};
        for (int i = 0; i < 5; i++) {
            String title = text(tap(root.findViewById(R.id.listView_vakit), i, R.id.cv_click), R.id.textTitle);
            View page = next(home, SabahNamaziActivity.class).findViewById(android.R.id.content);
            assertEquals(title, text(page, R.id.tv_toolbar));
            StringBuilder shown = new StringBuilder();
            for (int[] s : sections) {
                // Hidden bodies are skipped, so the first entry, with two sections shown, must
                // yield "2 Rekat Sünnet|2 Rekat Farz|".
                if (!page.findViewById(s[1]).isShown()) continue;
                String t = text(page, s[0]);
                // The body must contain a line made of the title's first character and ". Rekat",
                // e.g. "\n4. Rekat\n" for "4 Rekat Farz".
                assertTrue(text(page, s[1]).contains("\n" + t.charAt(0) + ". Rekat\n"));
                shown.append(t).append('|');
            }
            assertEquals(rakats[i], shown.toString());
        }
        for (int i = 0; i < 2; i++) {
            String title = text(tap(root.findViewById(R.id.listView_inst), i, R.id.cv_click), R.id.textTitle);
            NamazKilinisActivity a = next(home, NamazKilinisActivity.class);
            assertEquals(title, ((TextView) a.findViewById(R.id.tv_toolbar)).getText().toString());
            for (int n = 1; n <= 9; n++) {
                // Strings and views are found by name: namaz_erkek_1 to 9 for the first entry,
                // namaz_kadin_1 to 9 for the second, each matched against tv_1 to tv_9.
                int step = a.getResources().getIdentifier((i == 0 ? "namaz_erkek_" : "namaz_kadin_") + n, "string", a.getPackageName());
                TextView tv = a.findViewById(a.getResources().getIdentifier("tv_" + n, "id", a.getPackageName()));
                assertEquals(a.getString(step), tv.getText().toString());
            }
        }
    }

    @Test
    public void ablutionGuide() {
        View root = more(2).getView();
        assertTopics(root.findViewById(R.id.listView), 5);
        assertTopics(root.findViewById(R.id.listView_gusul), 5);
        assertTopics(root.findViewById(R.id.listView_teyemmum), 4);
    }

    @Test
    public void ezanGuideAndListening() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player reports a 60-second duration and no preparation delay. The create
        // listener records each shadow in creation order, so the last one in the list is the
        // newest.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        View root = more(4).getView();
        RecyclerView topics = root.findViewById(R.id.listView);
        assertTopics(topics, 3);
        // The fourth topic cell opens the listening page rather than a topic page, which is why
        // assertTopics covers only three cells.
        tap(topics, 3, R.id.cv_click);
        ListView times = next(home, EzanDinleNew.class).findViewById(R.id.lv_ezan_vakitler);
        assertEquals(5, times.getCount());
        // Opened from a topic, the page has no time checked and no player until a time is tapped.
        assertEquals(ListView.INVALID_POSITION, times.getCheckedItemPosition());
        assertTrue(players.isEmpty());
        // Position 2 must play the third sound in the order sabah, ogle, ikindi, aksam, yatsi.
        times.performItemClick(null, 2, 2);
        assertPlaying(players, R.raw.ikindi);
        int[] ezans = {R.raw.sabah, R.raw.ogle, R.raw.ikindi, R.raw.aksam, R.raw.yatsi};
        EzanDinleNew a = null;
        for (int i = 0; i < 5; i++) {
            // Listening cell i must open the page with time i checked and sound i playing.
            tap(root.findViewById(R.id.listView_dinle), i, R.id.cv_click);
            a = next(home, EzanDinleNew.class);
            assertEquals(i, ((ListView) a.findViewById(R.id.lv_ezan_vakitler)).getCheckedItemPosition());
            assertPlaying(players, ezans[i]);
        }
        a.findViewById(R.id.btn_ezan_stop).performClick();
        // Stop must act on the newest player, which belongs to the last page opened.
        assertEquals(ShadowMediaPlayer.State.STOPPED, players.get(players.size() - 1).getState());
    }

    private static void assertPlaying(List<ShadowMediaPlayer> players, int ezan) {
        // Only the newest player is checked; earlier players may be in any state.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ezan, last.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    /** The fasting topics; the legacy guide pages them in this order, page i being Fragment(i + 1). */
    private static final int[] FASTING = {R.string.hadis_ayetler, R.string.oruc_bozmayan, R.string.oruc_mekruh,
            R.string.oruc_kaza_kefaret, R.string.oruc_kaza, R.string.oruc_kisimlari};

    private static void assertFastingPage(String title, Fragment page) {
        // Takes the number after "Fragment" in the class name, e.g. Fragment3 gives 3, which
        // selects FASTING[2]; any other class name makes parseInt throw.
        int n = Integer.parseInt(page.getClass().getSimpleName().substring("Fragment".length()));
        assertEquals(title, page.getString(FASTING[n - 1]));
        assertTrue(page.getView().findViewById(R.id.ttl_1).isShown());
    }

    @Test
    public void fastingGuide() {
        RecyclerView cards = more(6).getView().findViewById(R.id.groups);
        // Each card opens OrucDetailActivity, whose container must hold the numbered fragment that
        // matches the card's title.
        for (int i = 0; i < 6; i++) {
            String title = text(tap(cards, i, R.id.cv_click), R.id.textTitle);
            OrucDetailActivity a = next(home, OrucDetailActivity.class);
            assertEquals(title, ((TextView) a.findViewById(R.id.tv_toolbar)).getText().toString());
            assertFastingPage(title, a.getSupportFragmentManager().findFragmentById(R.id.container));
        }
    }

    @Test
    public void legacyFastingGuidePagesUnderTitles() {
        OrucMainActivity a = Robolectric.buildActivity(OrucMainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The pager, and below it the title views, are found by type and text rather than by id.
        ViewPager pager = (ViewPager) find(root, v -> v instanceof ViewPager);
        // Titles are tapped from the last to the first; after each tap and a second's wait, the
        // pager's current page must match that title.
        for (int i = 5; i >= 0; i--) {
            String title = a.getString(FASTING[i]);
            find(root, v -> v instanceof TextView && title.equals(((TextView) v).getText().toString())).performClick();
            idle(1000);
            // The fragment checked is the one the adapter gives for the pager's current position.
            assertFastingPage(title, ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()));
        }
    }
}
