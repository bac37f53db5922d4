package com.privinia.prayertimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.prayertime.Constants;
import com.privinia.standin.PrayerTimesServer;
import com.privinia.standin.StoriesServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric gives each test a fresh MyApp but keeps static state (and
 * the Firebase app) between tests, so each test puts it back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in servers run once per JVM; the settings point the app at them. */
    static {
        String standIn = StoriesServer.start();
        System.setProperty("prayertimes.wsBaseUrl", standIn + "api/v1/app/");
        System.setProperty("prayertimes.streamListUrl", standIn + "dvs/stream/dvs_youtube_urls.json");
        System.setProperty("nv.api.url", PrayerTimesServer.start());
    }

    /** The host's networks are named as on a device (Robolectric leaves their type names empty). */
    @Before
    public void namedNetworks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobile != null) ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        if (wifi != null) ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // The host starts no content provider of the manifest by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void resetProcessState() {
        FirebaseApp.clearInstancesForTest();
        Constants.NV_CLIENT_ID = "";
        Constants.NV_TOKEN = "";
        Constants.IS_ANOTHER_FRAGMENT_OPEN = false;
        Constants.MinVersion = 1;
        setStatic("com.privinia.prayertimes.activities.language.LanguageUtils", "LANGUAGE", "");
        setStatic("com.privinia.prayertimes.MyApp", "sAppDatabase", null);
        setStatic("com.privinia.prayertimes.activities.prayertime.utils.CountriesJsonHelper", "mInstance", null);
        for (String c : new String[]{"MoreFragmentKt", "NamazFragmentKt", "BottomMainActivityKt", "abdest.AbdestFragmentKt", "ezan.EzanFragmentKt", "oruc.OrucFragmentKt"})
            setStatic("com.privinia.prayertimes.activities." + c, "mLastClickTime", 0L);
        setStatic("com.privinia.prayertimes.zikirmatik.ZikirMatikCek", "zItem", null);
        ChooseRegionActivity.Companion.setCountry(null);
        ChooseRegionActivity.Companion.setCity(null);
        setStatic("com.squareup.picasso.Picasso", "singleton", null);
        setStatic("com.privinia.prayertimes.activities.GlobalStories", "stories", new java.util.ArrayList<>());
        setStatic("com.privinia.prayertimes.activities.kabe.YoutubeVideoManager", "single_instance", null);
    }

    protected static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given milliseconds of clock time. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Starts, as the host would, the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle(1000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper, letting background threads work, until done holds (ten seconds at most). */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first view in the tree, depth first, that p accepts, or null. */
    protected static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    /** The row at the given adapter position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text that the share sheet started last from the activity carries. */
    protected static String shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Shows the shell's More tab and returns its grid of cells. */
    protected static RecyclerView moreTab(BottomMainActivity shell) {
        ((BottomNavigationView) shell.findViewById(R.id.bn_menu)).setSelectedItemId(R.id.navigation_more);
        idle(1000);
        return shell.findViewById(R.id.rv_moreItems);
    }

    /** Taps the More tab's cell at the position, as the user does. */
    protected static void openFromMore(RecyclerView grid, int position) {
        row(grid, position).findViewById(R.id.cl_view).performClick();
        idle(1000);
    }

    protected static MaterialDialog md() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle(100);
    }
}
