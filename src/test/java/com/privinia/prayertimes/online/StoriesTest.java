/*
 * Drives the home screen's stories row under Robolectric against canned replies registered with
 * serve. The first test checks the order of the row, opens the story viewer, shares a text story
 * and an image story, and checks that viewed stories drop behind unseen ones and are written as
 * seen to the stories_cache file. The second test writes the last-fetch time into the "stories"
 * preferences to decide whether the row reuses the earlier reply or fetches the new one. The
 * helpers row, titles and last wait for the adapter to stop loading, so every titles read sees a
 * settled list.
 */
package com.privinia.prayertimes.online;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.StoryMainAdapter;
import com.privinia.prayertimes.activities.StoryViewActivity;
import com.privinia.prayertimes.db.StoryPost;
import com.privinia.standin.StoriesServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoriesTest extends OnlineTest {
    /**
     * Read once, from the device calendar, when the class loads. On a Friday the fridayMessage
     * entry is expected at the head of the row.
     */
    static final boolean FRIDAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;

    /**
     * Blocks until the row's StoryMainAdapter reports it is no longer loading, so callers never
     * read a half-filled list; the cast assumes that adapter type.
     */
    static RecyclerView row(ActivityController<BottomMainActivity> c) {
        RecyclerView rv = c.get().findViewById(R.id.rv_stories);
        waitFor(() -> !((StoryMainAdapter) rv.getAdapter()).isLoading());
        return rv;
    }

    /** The titles in the home row. */
    static List<String> titles(ActivityController<BottomMainActivity> c) {
        List<String> l = new ArrayList<>();
        for (StoryPost p : ((StoryMainAdapter) row(c).getAdapter()).getItems()) l.add(p.getTitle());
        return l;
    }

    /** The last title in the row of a newly started home screen. */
    static String last() {
        // Builds and sets up a fresh BottomMainActivity on each call, so the row is loaded anew.
        // An empty row makes l.size() - 1 equal -1 and get throws.
        List<String> l = titles(Robolectric.buildActivity(BottomMainActivity.class).setup());
        return l.get(l.size() - 1);
    }

    /**
     * Jumps to the page without animation, then clicks the share button in that page's item view,
     * found in the RecyclerView that is the pager's first child.
     */
    static void share(StoryViewActivity v, int page) {
        ViewPager2 pager = v.findViewById(R.id.storyViewPager);
        pager.setCurrentItem(page, false);
        row((RecyclerView) pager.getChildAt(0), page).findViewById(R.id.btnShare).performClick();
    }

    @Test
    public void homeRowShowsTheStoriesUnseenFirstAndTheViewerSharesAndMarksThemSeen() throws Exception {
        // Four entries are served, but the expected row below is A, B, C, so the type 30 entry V
        // is not shown.
        serve(StoriesServer.STORIES + "List", "{data:[{title:'A',content:'a',type:0},{title:'V',type:30},{title:'B',content:'b',type:20},"
                + "{title:'C',imageUrl:'android.resource://com.privinia.prayertimes/drawable/app_icon_small',type:40}]}");
        serve(StoriesServer.STORIES + "fridayMessage", "{data:[{title:'Cuma',content:'Hayırlı cumalar',type:50}]}");
        ActivityController<BottomMainActivity> c = Robolectric.buildActivity(BottomMainActivity.class).setup();
        // friday.size() is 0 or 1. It is the offset of story A both in the row and in the viewer's
        // pages.
        List<String> friday = FRIDAY ? Arrays.asList("Cuma") : new ArrayList<>();
        List<String> expected = new ArrayList<>(friday);
        expected.addAll(Arrays.asList("A", "B", "C"));
        assertEquals(expected, titles(c));
        ShadowChoreographer.setPaused(true);
        // Clicks the row item of story A, which opens the viewer.
        row(row(c), friday.size()).performClick();
        StoryViewActivity viewer = next(c.get(), StoryViewActivity.class);
        share(viewer, friday.size());
        Intent text = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing a text story starts a chooser whose wrapped EXTRA_INTENT carries the title and
        // content joined by a newline: A and a give "A\na".
        assertEquals("A\na", text.getStringExtra(Intent.EXTRA_TEXT));
        idle(100);
        share(viewer, friday.size() + 2);
        Intent image = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.privinia.prayertimes.provider/"));
        viewer.finish();
        // Pausing and resuming reloads the row. A and C were brought on screen in the viewer, but
        // B was skipped by the jump from page A to page C, so unseen B now leads: B, A, C.
        c.pause().resume();
        expected = new ArrayList<>(friday);
        expected.addAll(Arrays.asList("B", "A", "C"));
        assertEquals(expected, titles(c));
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stories_cache");
        // Polls until the cache file holds A's JSON with seen true. The match depends on the
        // serialised field order title, content, type, seen.
        waitFor(() -> cache.exists() && new String(read(cache)).contains("\"title\":\"A\",\"content\":\"a\",\"type\":0,\"seen\":true"));
    }

    /**
     * Rethrows the checked IOException unchecked so the call can sit inside the lambda passed to
     * waitFor.
     */
    static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void cachedStoriesServeTheRestOfTheDayFromNine() {
        serve(StoriesServer.STORIES + "List", "{data:[{title:'Eski',type:0}]}");
        // This first fetch stores "Eski" and the fetch time before the served list changes.
        assertEquals("Eski", last());
        serve(StoriesServer.STORIES + "List", "{data:[{title:'Yeni',type:0}]}");
        Calendar cached = Calendar.getInstance();
        cached.set(Calendar.HOUR_OF_DAY, 9);
        cached.set(Calendar.MINUTE, 30);
        // The calendar shifts cumulatively: the first pass keeps today at 09:30, and the second
        // subtracts two days from it.
        for (int daysAgo : new int[]{0, 2}) {
            cached.add(Calendar.DATE, -daysAgo);
            RuntimeEnvironment.getApplication().getSharedPreferences("stories", Context.MODE_PRIVATE).edit().putLong("lst_dt", cached.getTimeInMillis()).commit();
            // Empties the static in-memory list in GlobalStories, so the next screen must choose
            // between the stored cache and a fresh fetch. A last fetch today at 09:30 keeps
            // "Eski"; one two days old fetches "Yeni".
            setStatic("com.privinia.prayertimes.activities.GlobalStories", "stories", new ArrayList<>());
            assertEquals(daysAgo == 0 ? "Eski" : "Yeni", last());
        }
    }
}
