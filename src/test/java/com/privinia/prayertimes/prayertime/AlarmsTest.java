/*
 * Tests the prayer alarms under Robolectric through the shadow AlarmManager and
 * NotificationManager. The alarm settings screen must save offsets, on/off switches and voice and
 * reschedule; DailyUpdate and the boot receiver must schedule a week from stored days; fired
 * alarms must post notifications with the right text and channel sound; and the ongoing service
 * must render today's times in the chosen colours. Alarms are told apart by the slot stored in
 * their PendingIntent under NVAlarmUtils.AlarmIntentId and compared in whole minutes since the
 * epoch through minuteOf. storeDays gives the scheduling code ten identical days to work from.
 */
package com.privinia.prayertimes.prayertime;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.ChooseRegionActivity;
import com.privinia.prayertimes.activities.prayertime.NamazAlarmSettings;
import com.privinia.prayertimes.activities.prayertime.PrayTimeSettingChoices;
import com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.receiver.DailyUpdate;
import com.privinia.prayertimes.activities.prayertime.receiver.DeviceBootReciever;
import com.privinia.prayertimes.activities.prayertime.receiver.OngoingWidgetService;
import com.privinia.prayertimes.activities.prayertime.utils.NVAlarmUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmsTest extends PrayerTest {

    /**
     * Reads whatever the shadow AlarmManager holds at the moment of the call, so each call
     * reflects the latest rescheduling.
     */
    private static List<ScheduledAlarm> alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private static int slot(ScheduledAlarm alarm) {
        // Reads the slot from the intent saved in the alarm's PendingIntent, giving 99 when the
        // extra is absent. Slots run imsak 0, güneş 1, öğle 2, and so on, as the settings arrays
        // below show.
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra(NVAlarmUtils.AlarmIntentId, 99);
    }

    /** The minute of the day's prayer time, 0 today, plus the offset. */
    private static long minuteOf(String time, int day, int offset) {
        // Parses "HH:mm" by fixed positions. A lenient Calendar carries minute overflow, so
        // "13:58" with offset 5 becomes 14:03. Seconds of the current time remain, but the
        // division by 60000 drops them; minuteOf("13:00", 1, 5) is tomorrow 13:05 in minutes.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)) + offset);
        c.add(Calendar.DATE, day);
        return c.getTimeInMillis() / 60000;
    }

    /** Ten stored days from today with the same times. */
    private static void storeDays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        // Writes dates in yyyy-MM-dd from today onward, each with the same six times 05:00 to
        // 20:30, so every day schedules alike.
        for (int i = 0; i < 10; i++, c.add(Calendar.DATE, 1)) {
            dao().insert(new PrayerTime(null, format.format(c.getTime()), "", "05:00", "06:30", "13:00", "16:00", "19:00", "20:30"));
        }
    }

    @Test
    public void settingsKeepChoicesAndMoveTheAlarms() {
        setRegion("539", "İstanbul");
        PrayerTimesActivity times = Robolectric.buildActivity(PrayerTimesActivity.class).setup().get();
        // Waits until today's row is stored and the first alarms exist, so the later alarm checks
        // see a rescheduling rather than the first scheduling.
        waitFor(() -> todayRow() != null && !alarms().isEmpty());
        times.findViewById(R.id.fab_settings).performClick();
        PrayTimeSettingChoices choices = next(times, PrayTimeSettingChoices.class);
        choices.findViewById(R.id.btn_times_change_location).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        next(choices, ChooseRegionActivity.class);
        choices.findViewById(R.id.btn_times_alarm).performClick();
        NamazAlarmSettings settings = next(choices, NamazAlarmSettings.class);
        // Five taps give öğle +5 and one minus gives imsak -1. Clearing ikindi and pressing plus
        // gives 1, counting up from an empty field as from 0, and the güneş button switches that
        // alarm off. Together these give the arrays asserted below in the order imsak, güneş,
        // öğle, ikindi, akşam, yatsı.
        for (int i = 0; i < 5; i++) settings.findViewById(R.id.img_btn_plus_ogle).performClick();
        settings.findViewById(R.id.img_btn_minus_imsak).performClick();
        ((EditText) settings.findViewById(R.id.et_ikindi_time)).setText("");
        settings.findViewById(R.id.img_btn_plus_ikindi).performClick();
        settings.findViewById(R.id.img_btn_setAlarm_gunes).performClick();
        settings.findViewById(R.id.radio_btn_ezan).performClick();
        settings.findViewById(R.id.img_btn_save_alarm_times).performClick();
        assertTrue(settings.isFinishing());

        assertArrayEquals(new int[]{-1, 0, 5, 1, 0, 0}, EasySharedPreferences.getMinutesForAlarmTiems(app()));
        assertArrayEquals(new boolean[]{true, false, true, true, true, true}, EasySharedPreferences.getActiveAlarmTiems(app()));
        assertEquals(NamazAlarmSettings.VOICE_EZAN, EasySharedPreferences.getNotificationVoice(app()));
        NamazAlarmSettings again = Robolectric.buildActivity(NamazAlarmSettings.class).setup().get();
        assertEquals("5", ((EditText) again.findViewById(R.id.et_ogle_time)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_btn_ezan)).isChecked());

        // tomorrow's öğle rings five minutes late, güneş not at all, nothing twice
        String ogle = dao().loadAll().get(1).getOgle();
        List<Long> ogleAlarms = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            // No alarm may use slot 1, since güneş was switched off.
            assertTrue(slot(alarm) != 1);
            if (slot(alarm) == 2) ogleAlarms.add(alarm.triggerAtTime / 60000);
        }
        assertTrue(ogleAlarms.contains(minuteOf(ogle, 1, 5)));
        // One öğle alarm per day of a seven-day week gives at most seven, so no time is scheduled
        // twice.
        assertTrue(ogleAlarms.size() <= 7);
    }

    @Test
    public void dailyUpdateSchedulesTheWeekAndItsLastAlarmAsksToOpenTheApp() {
        storeDays();
        new DailyUpdate().onReceive(app(), new Intent());
        assertEquals(OngoingWidgetService.class.getName(), shadowOf((android.app.Application) app()).getNextStartedService().getComponent().getClassName());
        List<ScheduledAlarm> week = alarms();
        // The last alarm falls at 20:30 six days ahead, the final time of a week that counts today
        // as day 0; no alarm may lie past it.
        long last = minuteOf("20:30", 6, 0);
        ScheduledAlarm lastAlarm = null;
        for (ScheduledAlarm alarm : week) {
            assertTrue(alarm.triggerAtTime / 60000 <= last);
            if (alarm.triggerAtTime / 60000 == last) lastAlarm = alarm;
        }
        // Seven days of six times give at most 42. A bound of 36, six full days, still holds when
        // today's already-passed times are not scheduled.
        assertTrue(week.size() >= 36);
        // The week's final alarm carries slot -1 instead of a prayer slot. When fired, it posts
        // last_ezan_msg with the default notification sound.
        assertEquals(-1, slot(lastAlarm));

        shadowOf(app().getSystemService(AlarmManager.class)).fireAlarm(lastAlarm);
        idle(100);
        Notification n = onlyNotification();
        assertEquals(app().getString(R.string.last_ezan_msg), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, sound(n));

        // Clears the first notification so onlyNotification sees just the öğle one.
        app().getSystemService(NotificationManager.class).cancelAll();
        // With the ezan voice, the öğle alarm's channel sound is the raw ogle resource, not the
        // default.
        EasySharedPreferences.setNotificationVoice(app(), NamazAlarmSettings.VOICE_EZAN);
        for (ScheduledAlarm alarm : week) {
            if (slot(alarm) == 2) {
                shadowOf(app().getSystemService(AlarmManager.class)).fireAlarm(alarm);
                break;
            }
        }
        idle(100);
        n = onlyNotification();
        assertEquals(app().getString(R.string.ezan_msg, "Öğle"), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Uri.parse("android.resource://" + app().getPackageName() + "/" + R.raw.ogle), sound(n));
    }

    private static Notification onlyNotification() {
        List<Notification> all = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // Fails unless exactly one notification is posted.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static Uri sound(Notification n) {
        // The sound is read from the notification's channel, where the app sets it, not from the
        // notification.
        return app().getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()).getSound();
    }

    @Test
    public void bootSchedulesTheAlarmsAgain() {
        storeDays();
        new DeviceBootReciever().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Polls until the boot receiver has scheduled at least the same 36 alarms DailyUpdate
        // produces.
        waitFor(() -> alarms().size() >= 36);
    }

    @Test
    public void ongoingNotificationShowsTodayAndTheCityInItsColours() {
        storeDays();
        setRegion("506", "Ankara");
        EasySharedPreferences.setWidgetBackgroundColor(app(), Color.BLUE);
        EasySharedPreferences.setWidgetTextColor(app(), Color.YELLOW);
        OngoingWidgetService service = Robolectric.buildService(OngoingWidgetService.class,
                new Intent().putExtra("action", 13)).create().startCommand(0, 1).get();
        // Waits until the foreground notification carries its custom content view.
        waitFor(() -> shadowOf(service).getLastForegroundNotification().contentView != null);
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app().getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()).getImportance());
        // Applies the RemoteViews to a throwaway parent, so the rendered city, time, text colour
        // and background can be read.
        android.view.View v = n.contentView.apply(app(), new FrameLayout(app()));
        assertEquals("Ankara", ((TextView) v.findViewById(R.id.city)).getText().toString());
        // 13:00 is the öğle time stored by storeDays.
        assertEquals("13:00", ((TextView) v.findViewById(R.id.ogle)).getText().toString());
        assertEquals(Color.YELLOW, ((TextView) v.findViewById(R.id.ogle)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) v.findViewById(R.id.linearLayout1).getBackground()).getColor());
    }
}
