/*
 * Drives the settings screen end to end through the running shell: it sets the habit reminder time
 * and checks the repeating alarm, the notification it posts and its cancellation, then flips the
 * switches, sets the widget colours, opens the language and remove-ads screens and turns on the
 * dark theme. The last test walks the backup flow from sign-in to backup, restore and delete,
 * including the two-hour wait between uses. Each test starts from settings(), and the private
 * helpers wrap a click with idle() so the assertions run after its follow-up work.
 */
package com.privinia.prayertimes.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.ToolsTest;
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity;
import com.privinia.prayertimes.activities.language.LanguageActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.Habit;
import com.privinia.prayertimes.db.MyDatabase;
import com.privinia.prayertimes.db.dao.HabitDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import static com.afollestad.materialdialogs.DialogAction.NEUTRAL;
import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ToolsTest {

    /**
     * Goes through home() and more(R.string.settings), then returns the root view of the
     * AyarlarFragment that shown() reports, so later lookups by id search the settings layout.
     */
    private View settings() {
        home();
        more(R.string.settings);
        return shown(AyarlarFragment.class).requireView();
    }

    /**
     * Each click is followed by idle(1000), so the preference writes, toasts and started
     * activities it causes exist before the next assertion reads them.
     */
    private void tap(View v, int id) {
        v.findViewById(id).performClick();
        idle(1000);
    }

    /**
     * Opens a separate MyDatabase for each count and closes it afterwards, so repeated calls leave
     * no handle open while the app uses its own.
     */
    private int zikirs() {
        MyDatabase db = new MyDatabase(main);
        int n = db.getZikirler().size();
        db.close();
        return n;
    }

    /** Picks, in the colour picker that the button opens, the spot at x, y of its saturation-value square. */
    private void pick(View v, int button, int x, int y) {
        tap(v, button);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // x and y are 0 or 1 and are multiplied by the square's size, so 1, 1 touches its far
        // corner and 0, 0 its origin; the tests below expect these to save black and white.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * square.getWidth(), y * square.getHeight(), 0));
        // The colour is only stored once the positive button is pressed, so without this click the
        // preference would keep its old value.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void reminderAlarmPostsNotificationThatOpensTheApp() throws Exception {
        View v = settings();
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        tap(v, R.id.button_saatSec);
        // Calls the fragment's time callback directly with hour 7 and minute 5, in place of a real
        // picker choice; the label must then read zero-padded "07:05".
        shown(AyarlarFragment.class).onDialogTimeSet(0, 7, 5);
        assertEquals("07:05", ((TextView) v.findViewById(R.id.tv_saat)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so if 07:05 has already passed today the alarm has
        // to fall on tomorrow's 07:05.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // The alarm repeats every AlarmManager.INTERVAL_DAY, so one schedule serves every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Sending the alarm's PendingIntent by hand stands for the alarm going off, and it must
        // post a notification whose tap starts Splash.
        alarm.operation.send();
        idle(100);
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.btn_txt_habit_tracker), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Splash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        ((Switch) v.findViewById(R.id.sw_habit_reminder)).performClick();
        // The alarm list is checked only after shell.pause(), so turning the switch off is judged
        // by the state left once the screen is paused.
        shell.pause();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Firing the old PendingIntent again still leaves the notification count at one.
        alarm.operation.send();
        idle(100);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void switchesColoursThemeLanguageAndRemoveAds() {
        View v = settings();
        tap(v, R.id.sw_habit_on_main);
        assertFalse(EasySharedPreferences.getHabitsOnMain(main));
        assertEquals(View.GONE, main.findViewById(R.id.cvHabitContainer).getVisibility());
        // Clears services started earlier, so the next started service is the one the widget
        // switch starts.
        shadowOf(main).clearStartedServices();
        tap(v, R.id.switchPrayerWidget);
        assertFalse(EasySharedPreferences.getWidgetMode(main));
        // The widget switch must start a service whose "action" extra is 14; 0 is only the
        // fallback if the extra is missing.
        assertEquals(14, shadowOf(main).getNextStartedService().getIntExtra("action", 0));

        pick(v, R.id.btn_color_chooser, 1, 1);
        pick(v, R.id.btn_text_color_chooser, 0, 0);
        assertEquals(Color.BLACK, EasySharedPreferences.getWidgetBackgroundColor(main));
        assertEquals(Color.WHITE, EasySharedPreferences.getWidgetTextColor(main));

        tap(v, R.id.btn_change_language);
        assertEquals(LanguageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(v, R.id.btn_destek_reklam);
        assertEquals(ReklamKaldir.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(v, R.id.sw_darkTheme);
        // Turning on the dark theme opens a dialog, and its neutral action stores the theme,
        // starts a new BottomMainActivity and finishes the current one.
        press(md(), NEUTRAL);
        assertTrue(EasySharedPreferences.getIsDarkTheme(main));
        assertEquals(BottomMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backupRestoreAndDeleteAfterSignInWithTwoHourLimit() {
        View v = settings();
        // Backing up without a sign-in launches LoginActivity first, and the Google button there
        // must finish it before the next backup attempt can succeed.
        tap(v, R.id.btn_backup);
        LoginActivity login = launched(main, LoginActivity.class).get();
        tap(login.getWindow().getDecorView(), R.id.btn_login_google);
        assertTrue(login.isFinishing());
        HabitDao habits = MyApp.Companion.getInstance().getAppDatabase().habitDao();
        // A single habit for day "2" with current 1 is saved before the backup, so the restore
        // below can be checked against it.
        habits.addHabit(new Habit(null, "Kuran", "2", 3, 1, "quran", new Date())).blockingAwait();
        tap(v, R.id.btn_backup);
        assertEquals(main.getString(R.string.txt_dialog_backup_successufly), ShadowToast.getTextOfLatestToast());

        // Local rows are wiped and the stored hour is set to 9, so every value read after the
        // restore has to come from the backup.
        new MyDatabase(main).removeAllZikirs();
        habits.deleteAll();
        EasySharedPreferences.setHatirlatmaBildirimSaati(main, 9);
        tap(v, R.id.btn_restore);
        press(md(), POSITIVE);
        idle(1000);
        assertEquals(6, zikirs());
        // The 9 set above is replaced by 20, the value the restore writes back.
        assertEquals(20, EasySharedPreferences.getHatirlatmaBildirimSaati(main));
        assertEquals(1, habits.getTodayHabits(2).blockingGet().get(0).getCurrent());
        // A second restore straight after the first is refused with the two-hour toast.
        tap(v, R.id.btn_restore);
        assertEquals(main.getString(R.string.txt_toast_2_hours_usage), ShadowToast.getTextOfLatestToast());

        // The first delete removes the backup and the second finds nothing to delete, and each
        // shows its own toast.
        for (int name : new int[]{R.string.txt_backup_deleted, R.string.txt_no_backup_to_delete}) {
            tap(v, R.id.btn_delete_backup);
            press(md(), POSITIVE);
            idle(1000);
            assertEquals(main.getString(name), ShadowToast.getTextOfLatestToast());
        }
        tap(v, R.id.btn_backup);
        assertEquals(main.getString(R.string.txt_toast_2_hours_usage), ShadowToast.getTextOfLatestToast());
        // Setting the timer to now minus 7,200,000 ms, exactly two hours, lets the next backup
        // through again.
        EasySharedPreferences.setBackup24HourTimer(main, System.currentTimeMillis() - 2 * 3600 * 1000);
        tap(v, R.id.btn_backup);
        assertEquals(main.getString(R.string.txt_dialog_backup_successufly), ShadowToast.getTextOfLatestToast());
    }
}
