/*
 * Drives the prayer and sura pages end to end in Robolectric. Every cell in both grids of the Dua
 * and Sure tab must open the right activity. The generic page shows text and image, enlarges
 * fonts, shares and opens video, and its player plays, pauses, stops and loops. The Yasin and Hasr
 * pages switch between parts, and the video screen loads its video once the YouTube bridge reports
 * ready. A shadow of GoogleApiAvailability lets each test decide whether Play services exist,
 * which picks the video activity. A media-info provider makes every recording ten seconds long, so
 * playback is advanced with idle.
 */
package com.privinia.prayertimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.privinia.prayertimes.activities.BaseActivityVideo;
import com.privinia.prayertimes.activities.BaseActivityVideoHuawei;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.DuaAndSureFragment;
import com.privinia.prayertimes.activities.DuaVeSurelerActivity;
import com.privinia.prayertimes.activities.DuaVeSurelerParameters;
import com.privinia.prayertimes.activities.DuaVeSurelerParametersHelper;
import com.privinia.prayertimes.activities.Hasr;
import com.privinia.prayertimes.activities.Yasin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric applies shadows only to instrumented classes, so the Play services package is added
 * here for the PlayServices shadow to take effect.
 */
@Config(shadows = DuaSureTest.PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class DuaSureTest extends AppTest {

    /** Play services as the device has them: present or not. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        /**
         * Static, so the tests can flip it without reaching the shadow instance; it outlives a
         * test and is reset before each one.
         */
        public static boolean present;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return present ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
        }
    }

    @Before
    public void tenSecondRecordings() {
        // Each test starts without Play services, whatever the previous test left.
        PlayServices.present = false;
        // Every data source reports a 10000 ms duration, so running the looper past ten seconds
        // ends playback unless looping is on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** A tap; ButterKnife takes the next one only after the looper has run. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(1);
    }

    static float size(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getTextSize();
    }

    static int icon(Activity a, int id) {
        // The resource id the button's drawable was built from, which tells the play icon from the
        // pause icon.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The page as its start method opens it. */
    static DuaVeSurelerActivity page(DuaVeSurelerParameters parameters) {
        // The bare activity only serves as the launching context; it is never set up.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        DuaVeSurelerActivity.StartDuaVeSurelerActivity(host, parameters);
        // The intent queued by the start method is handed to the page, so its extras match a real
        // launch.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DuaVeSurelerActivity.class, intent).setup().get();
    }

    /** The resource of the image in iv_image, once Picasso, on its own threads, has put the expected one. */
    static int image(Activity a, int expected) throws InterruptedException {
        ImageView v = a.findViewById(R.id.iv_image);
        int shown = 0;
        // Polls up to 100 rounds of 50 ms looper time and 20 ms real sleep, because Picasso
        // decodes off the main thread and delivers through the main looper.
        for (int i = 0; i < 100 && shown != expected; i++) {
            idle(50);
            Thread.sleep(20);
            if (v.getDrawable() instanceof BitmapDrawable)
                shown = shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromResId();
        }
        // Stays 0 when no bitmap appeared; if the expected image never arrives, it is whatever was
        // shown last.
        return shown;
    }

    @Test
    public void everyCellOpensItsPage() {
        BottomMainActivity a = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        DuaAndSureFragment f = QuranTest.tab(a, R.id.navigation_dua_and_sure, DuaAndSureFragment.class);
        int pages = 0;
        for (int grid : new int[]{R.id.listView_dua, R.id.listView_sure}) {
            RecyclerView rv = f.requireView().findViewById(grid);
            // pages advances in the loop header, so each clicked cell counts once across both
            // grids.
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++, pages++) {
                View cell = row(rv, i);
                String label = text(cell, R.id.textTitle);
                cell.performClick();
                idle(1000);
                Intent intent = shadowOf(a).getNextStartedActivity();
                // The Hasr and Yasin cells open their own activities; every other label opens the
                // generic page.
                Class<?> expected = label.equals(a.getString(R.string.txt_hasr_suresi)) ? Hasr.class
                        : label.equals(a.getString(R.string.yasin_suresi)) ? Yasin.class : DuaVeSurelerActivity.class;
                assertEquals(expected.getName(), intent.getComponent().getClassName());
                Activity page = Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
                // Only the generic page is checked for a toolbar title equal to the cell label.
                if (page instanceof DuaVeSurelerActivity) assertEquals(label, text(page, R.id.tv_toolbar));
            }
        }
        // The combined number of cells in the two grids must be 37.
        assertEquals(9 + 28, pages);
    }

    @Test
    public void duaPageTextImageAudioFontShareVideo() {
        DuaVeSurelerActivity d = page(DuaVeSurelerParametersHelper.getFatihaParameters());
        assertEquals(d.getString(R.string.fatiha), text(d, R.id.tv_content));
        assertEquals(d.getString(R.string.fatiha_ar), text(d, R.id.tv_contentAr));
        // The image stays hidden until the image radio is chosen, which then hides the Arabic text
        // instead.
        assertEquals(View.GONE, d.findViewById(R.id.iv_image).getVisibility());
        d.findViewById(R.id.radio_resim).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_contentAr).getVisibility());
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) d.findViewById(R.id.iv_image)).getScaleType());

        float content = size(d, R.id.tv_content), arabic = size(d, R.id.tv_contentAr);
        // One tap raises both text sizes by 2 pixels.
        tap(d, R.id.btn_buyut);
        assertEquals(content + 2, size(d, R.id.tv_content), 0.01);
        assertEquals(arabic + 2, size(d, R.id.tv_contentAr), 0.01);

        d.findViewById(R.id.btn_share_content).performClick();
        assertEquals(d.getString(R.string.fatiha), shared(d));

        tap(d, R.id.btn_PlayVideo);
        // With Play services absent, the video opens in the Huawei player; next also asserts the
        // started class.
        assertEquals("v8b60e8miOI", next(d, BaseActivityVideoHuawei.class).getIntent().getStringExtra("vid"));
        // Once the shadow reports Play services, the same button starts BaseActivityVideo.
        PlayServices.present = true;
        tap(d, R.id.btn_PlayVideo);
        next(d, BaseActivityVideo.class);
    }

    @Test
    public void audioPlayPauseStopLoop() {
        DuaVeSurelerActivity d = page(DuaVeSurelerParametersHelper.getFilParameters());
        tap(d, R.id.btn_playPauseSound);
        assertTrue(d.myMediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause, icon(d, R.id.btn_playPauseSound));
        // Six of the ten seconds pass before the pause.
        idle(6000);
        tap(d, R.id.btn_playPauseSound);
        assertFalse(d.myMediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, icon(d, R.id.btn_playPauseSound));
        // stopped while paused: the next play starts from the beginning, not at 6 s
        tap(d, R.id.btn_stopSound);
        tap(d, R.id.btn_playPauseSound);
        idle(6000);
        assertTrue(d.myMediaPlayer.isPlaying());
        // Another 5 s passes the ten-second length from the restart, so playback has ended and the
        // icon is back to play.
        idle(5000);
        assertFalse(d.myMediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, icon(d, R.id.btn_playPauseSound));
        tap(d, R.id.btn_LoopSound);
        tap(d, R.id.btn_playPauseSound);
        // With looping on, 15 s is longer than one ten-second run, yet the player is still
        // playing.
        idle(15000);
        assertTrue(d.myMediaPlayer.isPlaying());
    }

    @Test
    public void yasinAndHasrParts() throws InterruptedException {
        Yasin y = Robolectric.buildActivity(Yasin.class).setup().get();
        y.findViewById(R.id.btn_yasin_3).performClick();
        assertEquals(y.getString(R.string.yasin_28_40), text(y, R.id.tv_content));
        String ar = text(y, R.id.tv_contentAr);
        // The third part is verses 28 to 40 of sura 36, one line each, so 13 lines, each ending in
        // a newline.
        assertTrue(ar, ar.startsWith("آية 36:28\n") && ar.endsWith("آية 36:40\n") && ar.split("\n").length == 13);
        assertEquals(R.drawable.yasin_3, image(y, R.drawable.yasin_3));
        float arabic = size(y, R.id.tv_contentAr);
        tap(y, R.id.btn_buyut);
        assertEquals(arabic + 2, size(y, R.id.tv_contentAr), 0.01);
        tap(y, R.id.btn_playPuseSound);
        assertTrue(y.myMediaPlayer.isPlaying());
        y.findViewById(R.id.btn_share_content).performClick();
        String all = shared(y);
        // Sharing sends the whole sura, from the first part's text to the last part's, not only
        // the selected part.
        assertTrue(all.startsWith(y.getString(R.string.yasin_1_12)) && all.endsWith(y.getString(R.string.yasin_71_83)));
        tap(y, R.id.btn_PlayVideo);
        // Opening the video stops the audio first.
        assertFalse(y.myMediaPlayer.isPlaying());
        // Yasin starts BaseActivityVideo even though the shadow reports Play services missing.
        assertEquals("VttIgid-gk4", next(y, BaseActivityVideo.class).getIntent().getStringExtra("vid"));

        Hasr h = Robolectric.buildActivity(Hasr.class).setup().get();
        h.findViewById(R.id.btn_hasr_4).performClick();
        assertEquals(h.getString(R.string.hasr_17_24), text(h, R.id.tv_content));
        ar = text(h, R.id.tv_contentAr);
        // Hasr separates its Arabic verses with a blank line, so the text ends with two newlines.
        assertTrue(ar, ar.startsWith("آية 59:17\n\n") && ar.endsWith("آية 59:24\n\n"));
        assertEquals(R.drawable.hasr_4, image(h, R.drawable.hasr_4));
        arabic = size(h, R.id.tv_contentAr);
        tap(h, R.id.button_buyut);
        assertEquals(arabic + 2, size(h, R.id.tv_contentAr), 0.01);
        // Hasr shares through ll_shareData, and the shared text ends with the selected part.
        h.findViewById(R.id.ll_shareData).performClick();
        assertTrue(shared(h).endsWith(h.getString(R.string.hasr_17_24)));
        tap(h, R.id.btn_PlayVideo);
        assertEquals("Zza-TZnR01A", next(h, BaseActivityVideo.class).getIntent().getStringExtra("vid"));
    }

    @Test
    public void videoScreensLoadTheirVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        BaseActivityVideoHuawei.StartVideoActivity(host, "abc123");
        ActivityController<BaseActivityVideoHuawei> c = Robolectric.buildActivity(BaseActivityVideoHuawei.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // The broadcast, and then the looper, deliver a connectivity change to any receiver the
        // screen registered.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        WebView web = (WebView) find(c.get().getWindow().getDecorView(), WebView.class::isInstance);
        // The player's WebView exposes the bridge as a JavaScript interface; calling its two
        // callbacks directly plays the part of the page script finishing its load.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idle(100);
        // Once ready, the player loads the given id from 0.0 seconds.
        assertEquals("javascript:loadVideo('abc123', 0.0)", shadowOf(web).getLastLoadedUrl());
        // After a pause and resume, the WebView is still in the window.
        c.pause().resume();
        assertNotNull(find(c.get().getWindow().getDecorView(), WebView.class::isInstance));
    }
}
