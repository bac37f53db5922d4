/*
 * Tests the radio and live Kaaba screens, opened from cells of the more tab in the bottom main
 * activity. The radio test seeds station lists in the realtime database and checks playback
 * through the fragment's MediaPlayer. The live tests put a streams JSON on the server that
 * StoriesServer starts, then open the screen and act as the embedded player page. They check the
 * video the page is told to load, or the dialog shown for an inactive stream.
 */
package com.privinia.prayertimes.online;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.kabe.LiveKaba2;
import com.privinia.prayertimes.activities.kabe.YoutubeVideoManager;
import com.privinia.prayertimes.activities.radio.RadioItem;
import com.privinia.prayertimes.activities.radio.RadioMainActivity;
import com.privinia.standin.StoriesServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RadioAndLiveKaabaTest extends OnlineTest {

    /** Opens the cell of the more tab at the position, as the user does. */
    static <T extends Activity> T launchFromMore(int position, Class<T> screen) {
        BottomMainActivity main = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        idle(1000);
        RecyclerView grid = moreTab(main);
        // The live screen reads the stream list that the more tab has already fetched, so the tap
        // waits until that list exists.
        if (screen == LiveKaba2.class) waitFor(() -> fetched() != null);
        openFromMore(grid, position);
        return next(main, screen);
    }

    /** The stream list that the more tab has fetched so far, without starting a fetch. */
    static Object fetched() {
        try {
            // The singleton field is read directly, because calling getInstance() alone would
            // create an instance and start a fetch.
            Field f = YoutubeVideoManager.class.getDeclaredField("single_instance");
            f.setAccessible(true);
            return f.get(null) == null ? null : YoutubeVideoManager.getInstance().getUrls();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void radioListsTheStationsOfTheLanguageAndPlaysTheChosenOne() throws Exception {
        // Of the two stations under "radio", only the active one is listed. The "radio_en" list is
        // for another language and is not shown here.
        put("radio", "{a:{title:'Kuran',subtitle:'Canlı',drawable:'ic_radio',url:'http://radio.example/kuran',isActive:true},"
                + "b:{title:'Kapalı',subtitle:'',drawable:'',url:'http://radio.example/off',isActive:false}}");
        put("radio_en", "{c:{title:'Quran',subtitle:'',drawable:'',url:'http://radio.example/en',isActive:true}}");
        // The shadow player has media info registered for this source (a 60000 ms duration and no
        // preparation delay), so it can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/kuran"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioMainActivity a = launchFromMore(13, RadioMainActivity.class);
        idle(100);
        ListView lv = a.findViewById(R.id.lv_radio);
        // Cell 13 opens the radio, and the list holds only the active station of the default
        // language.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Kuran", ((RadioItem) lv.getAdapter().getItem(0)).getTitle());
        shadowOf(lv).performItemClick(0);
        idle(100);
        Fragment radio = a.getSupportFragmentManager().findFragmentById(R.id.container);
        // The player is a private field of the fragment in the container, so it is read by
        // reflection.
        Field f = radio.getClass().getDeclaredField("player");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(radio);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource("http://radio.example/kuran"), shadowOf(player).getDataSource());
    }

    /** Opens the live Kaaba screen from the more tab; the network and the YouTube page report ready. */
    static WebView openLive(String streams) throws Exception {
        // The streams JSON is stored on the server before the screen opens, so its first fetch
        // returns it.
        serve(StoriesServer.STREAMS, streams);
        LiveKaba2 live = launchFromMore(12, LiveKaba2.class);
        // The connectivity broadcast tells the screen that the network is up, so it goes on to set
        // up the player.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        // The player view wraps a WebView, which is found in its hierarchy.
        WebView player = (WebView) find(live.findViewById(R.id.youtube_player_view), WebView.class::isInstance);
        Object page = shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        // The page's two ready callbacks are called in the order the bridge expects, idling after
        // each so the screen can react.
        for (String call : new String[]{"sendYouTubeIFrameAPIReady", "sendReady"}) {
            Method m = page.getClass().getMethod(call);
            m.invoke(page);
            idle(100);
        }
        return player;
    }

    @Test
    public void liveKaabaPlaysTheActiveStream() throws Exception {
        WebView player = openLive("{\"youtube_urls\":[{\"stream_active\":true,\"video_url\":\"abcDEF123\"}]}");
        // The active stream's video id is loaded from time 0.0 through a JavaScript call.
        assertEquals("javascript:loadVideo('abcDEF123', 0.0)", shadowOf(player).getLastLoadedUrl());
        LiveKaba2 live = (LiveKaba2) player.getContext();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(live);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(live);
        // Pausing and resuming the screen keeps the same WebView alive.
        assertFalse(shadowOf(player).wasDestroyCalled());
    }

    @Test
    public void liveKaabaSaysAnInactiveStreamIsUpdating() throws Exception {
        openLive("{\"youtube_urls\":[{\"stream_active\":false,\"video_url\":\"abcDEF123\"}]}");
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An inactive stream loads nothing and shows the "video updating" message in a dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.youtube_video_updating), d.getContentView().getText().toString());
    }
}
