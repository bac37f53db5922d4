/*
 * Covers the tab shell beyond the start itself: changing the language from its screen and
 * restarting the shell in it, the intro handing over to region choice, the back-button chain, the
 * home shortcuts, tab events and the dua-request tab, the forced-update dialog, the screen behind
 * each More cell, the one-time home tour and the VIP check. The tests use the home activity and
 * more(cell) from MoreTabTest, or build their own BottomMainActivity with Robolectric, and read
 * the result from the ViewPager, the fragment container, started activities, dialogs and
 * EasySharedPreferences. idle() waits are placed between steps so posted work has run before each
 * assertion.
 */
package com.privinia.prayertimes.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.DuaSureTest;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.abdest.AbdestFragment;
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity;
import com.privinia.prayertimes.activities.esmaulhusna.EsmaulHusnaFragmentNew;
import com.privinia.prayertimes.activities.ezan.EzanFragment;
import com.privinia.prayertimes.activities.habit.HabitListActivity;
import com.privinia.prayertimes.activities.kabe.LiveKaba2;
import com.privinia.prayertimes.activities.kible_pusulasi.KiblePusulasiMainActivity;
import com.privinia.prayertimes.activities.language.LanguageActivity;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.activities.oruc.OrucFragment;
import com.privinia.prayertimes.activities.radio.RadioMainActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.util.EBChangeFragment;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's remaining parts, the language change, the intro and the tab shell's own rules. */
public class ShellTest extends MoreTabTest {
    /**
     * Shared application context used to read and write preferences and to reach system services.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void languageChosenFromSettingsRestartsTheShellInIt() {
        // The intro is marked done before the shell is built, so the default-language labels can
        // be read straight from the shell.
        EasySharedPreferences.setAppIntro(ctx, true);
        assertArrayEquals(new String[]{"Anasayfa", "Daha fazla"}, shellTexts(Robolectric.buildActivity(BottomMainActivity.class).setup().get()));
        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Choosing the English flag starts a new shell instance instead of changing the current
        // one in place.
        lang.findViewById(R.id.imgButton_american).performClick();
        Intent shell = shadowOf(lang).getNextStartedActivity();
        assertEquals(BottomMainActivity.class.getName(), shell.getComponent().getClassName());
        // The restart carries is_lang_changed set to true, and "en" has to be set in three places:
        // LanguageUtils, the app's resource configuration and the stored default language.
        assertTrue(shell.getBooleanExtra("is_lang_changed", false));
        assertEquals("en", LanguageUtils.getLanguage());
        assertEquals("en", ctx.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("en", EasySharedPreferences.GetDefLanguage(ctx));
        // Building the shell from the very intent the language screen started shows the labels in
        // English.
        assertArrayEquals(new String[]{"Home", "More"}, shellTexts(Robolectric.buildActivity(BottomMainActivity.class, shell).setup().get()));
    }

    /** The home tab's title in the bottom bar and the label of the home card that opens More. */
    private static String[] shellTexts(BottomMainActivity shell) {
        // Waits so that the bottom bar and the home cards are filled before their texts are read.
        idle(1000);
        // The first element is the title of bottom-bar item 0, and the second is the text of the
        // first child of cl_more, which must be a TextView.
        return new String[]{((BottomNavigationView) shell.findViewById(R.id.bn_menu)).getMenu().getItem(0).getTitle().toString(),
                ((TextView) ((ViewGroup) shell.findViewById(R.id.cl_more)).getChildAt(0)).getText().toString()};
    }

    @Test
    public void introDoneGoesOnToRegionChoice() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // onDonePressed ignores its argument here, so null is passed; the intro must then open
        // ChooseRegionActivity and store the intro as done.
        intro.onDonePressed(null);
        next(intro, ChooseRegionActivity.class);
        assertTrue(EasySharedPreferences.getAppIntro(ctx));
    }

    @Test
    public void backClosesTheInnerPageThenGoesHomeThenAsksToExit() {
        // more(0) leaves an inner page in the fragment container on the More tab, which the first
        // back press has to remove.
        Fragment page = more(0);
        assertNotNull(page);
        home.onBackPressed();
        idle(500);
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.frag_container));
        // After the inner page closes the pager stays on the More tab at index 3, and only the
        // next back press returns it to index 0.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vpPager)).getCurrentItem());
        home.onBackPressed();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vpPager)).getCurrentItem());
        // A back press on the home tab does not close the shell; it shows a MaterialDialog, and
        // only its positive action finishes the activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof MaterialDialog && exit.isShowing());
        ((MaterialDialog) exit).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(home.isFinishing());

        BottomMainActivity fresh = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        // A fresh shell starts on the home tab, so its first back press already shows a new exit
        // dialog, not the old one.
        fresh.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeShortcutsOpenTheirScreens() {
        BottomMainActivity shell = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        ViewPager pager = shell.findViewById(R.id.vpPager);
        // Each pair holds a home card id and the pager index it must select; back is pressed after
        // each check to leave that tab.
        int[][] tabs = {{R.id.cl_duaa, 1}, {R.id.cl_more, 3}};
        for (int[] shortcut : tabs) {
            idle(1100);
            shell.findViewById(shortcut[0]).performClick();
            idle(500);
            assertEquals(shortcut[1], pager.getCurrentItem());
            shell.onBackPressed();
        }
        idle(1100);
        shell.findViewById(R.id.cl_zikirmatik).performClick();
        idle(500);
        // Unlike the two tab shortcuts, zikirmatik opens a fragment in the shell's container
        // instead of switching the pager.
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof ZikirMatikFragment);
        shell.onBackPressed();
        idle(1100);
        shell.findViewById(R.id.img_btn_pray_times).performClick();
        assertEquals(com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabEventsAndTheDuaRequestTabRouting() {
        more(0);
        home.onBackPressed();
        // Posting EBChangeFragment(1) on the default EventBus must move the pager to index 1 with
        // no click.
        EventBus.getDefault().post(new EBChangeFragment(1));
        idle(500);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vpPager)).getCurrentItem());

        // An anonymous sign-in is not accepted by the dua-request tab: the tab starts
        // LoginActivity, and afterwards no user is left signed in.
        FirebaseAuth.getInstance().signInAnonymously();
        idle(100);
        tapDuaRequests();
        idle(600);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() == null);
        // With no active network the same tab starts no activity and shows a dialog.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapDuaRequests();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedUpdateOnlyAboveTheAppsVersion() {
        for (long version : new long[]{6, 7}) {
            // The remote minimum is set first and initFireBase() is called again, so the new value
            // is read before more(0) runs.
            FirebaseRemoteConfig.getInstance().setRemoteValue("min_version_huawei", String.valueOf(version));
            MyApp.Companion.getInstance().initFireBase();
            idle(100);
            more(0);
            Dialog latest = ShadowDialog.getLatestDialog();
            boolean shown = latest instanceof MaterialDialog && latest.isShowing()
                    && ctx.getString(R.string.force_update_content).equals(((MaterialDialog) latest).getContentView().getText().toString());
            // Only the minimum 7 must bring up the forced-update dialog, checked by its content
            // text; 6 must not.
            assertEquals(version > 6, shown);
            // Finishing home ends this round, so the next value is tried from a new start.
            home.finish();
        }
    }

    @Test
    public void everyMoreCellOpensItsScreen() {
        // The array order matches the More cells from 0 to 17, and each entry is either a fragment
        // or an activity.
        Class<?>[] screens = {EsmaulHusnaFragmentNew.class, ZikirMatikFragment.class, AbdestFragment.class, NamazFragment.class,
                EzanFragment.class, SpecialDaysFragment.class, OrucFragment.class, HadisFragment.class, IslaminSartlariFragment.class,
                ImaninSartlariFragment.class, KiblePusulasiMainActivity.class, HabitListActivity.class, LiveKaba2.class,
                RadioMainActivity.class, InAdvancePrayerTimes.class, HafizFragment.class, AyarlarFragment.class, IletisimFragment.class};
        for (int cell = 0; cell < screens.length; cell++) {
            Fragment page = more(cell);
            // more(cell) returns null when the cell starts an activity, and then the started
            // activity's class is compared instead.
            String shown = page != null ? page.getClass().getName() : shadowOf(home).getNextStartedActivity().getComponent().getClassName();
            assertEquals("cell " + cell, screens[cell].getName(), shown);
            home.finish();
        }
    }

    @Test
    public void homeTourShowsOnce() {
        // The first shell must step through four tour hints and the second through none, because
        // finishing the tour persists between the two builds.
        for (int expected : new int[]{4, 0}) {
            BottomMainActivity shell = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
            idle(1000);
            int hints = 0;
            // The hints < 9 bound stops the loop if a hint never goes away after being clicked.
            for (View hint; (hint = find(shell.getWindow().getDecorView(), v -> v instanceof FancyShowCaseView)) != null && hints < 9; hints++) {
                hint.performClick();
                idle(300);
            }
            assertEquals(expected, hints);
            shell.finish();
        }
    }

    @Test
    @Config(shadows = DuaSureTest.PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void vipFlagIsCheckedWithTheStoreOnceAndNeedsAPurchase() {
        // The static flag turns on the shadowed Play Services for this test only and is set back
        // to false at the end.
        DuaSureTest.PlayServices.present = true;
        EasySharedPreferences.setVipUser(ctx, true);
        Robolectric.buildActivity(BottomMainActivity.class).setup();
        idle(1000);
        // A stored VIP flag without a purchase is checked with the store once at start, then
        // marked as checked and cleared.
        assertTrue(EasySharedPreferences.isRealVipChecked(ctx));
        assertEquals(false, EasySharedPreferences.isVipUser(ctx));
        DuaSureTest.PlayServices.present = false;
    }

    /**
     * The waits before and after the click let the shell settle and the tab's reaction, a started
     * activity or a dialog, appear.
     */
    private void tapDuaRequests() {
        idle(1100);
        home.findViewById(R.id.navigation_dua_request).performClick();
        idle(600);
    }
}
