package com.privinia.prayertimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.FirebaseApp;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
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
}
