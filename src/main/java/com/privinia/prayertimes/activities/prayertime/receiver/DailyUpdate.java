/*
 * Runs once a day to refresh the ongoing widget and re-arm the prayer alarms. SetupDailyReceiver
 * schedules a repeating broadcast to this receiver at 01:00, and CancelDailyUpdate removes it by
 * rebuilding the same PendingIntent. On each broadcast, onReceive updates the widget when widget
 * mode is on. setAlarm then fills in missing alarm preferences, looks up today's stored PrayerTime
 * and, if one exists, hands the stored week to NVAlarmUtils. getTodayPrayertime must run before
 * scheduling, because it is what assigns the prayerTimeDao field that setAlarm passes on.
 */
package com.privinia.prayertimes.activities.prayertime.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.activities.prayertime.utils.NVAlarmUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import java.util.Calendar;
import java.util.List;

/**
 * Daily receiver that updates the widget and the alarm settings
 */
public class DailyUpdate extends BroadcastReceiver {

    /**
     * SetupDailyReceiver and CancelDailyUpdate both use KEY_ID and id; the request code 554 must
     * be the same in both for the cancel to match the scheduled PendingIntent.
     */
    private static final String KEY_ID = "dailUpdate";
    private static final int id = 554;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (EasySharedPreferences.getWidgetMode(context)) {
            // We are in widget mode so lets update the widget
            OngoingWidgetService.startOrUpdate(context);
        }
        // Any failure while setting alarms, such as a database error, is dropped here so the
        // broadcast still completes; the widget update above has already run.
        try {
            setAlarm(context);
        } catch (Exception ignored) {}

    }




    /**
     * Fills in missing alarm preferences with defaults: six entries, all enabled, with zero-minute
     * offsets. The six slots line up with alarm ids 0 to 5 in NVReceiver. Then schedules the
     * week's alarms from the stored days.
     */
    private void setAlarm(Context context) {
        // The alarms are scheduled as broadcasts to NVReceiver, which posts the notification for
        // each prayer.
        Intent myIntent = new Intent(context, NVReceiver.class);
        boolean[] activatedAlarmsArray = EasySharedPreferences.getActiveAlarmTiems(context);
        int[] minutesArray = EasySharedPreferences.getMinutesForAlarmTiems(context);

        if (activatedAlarmsArray == null) {
            activatedAlarmsArray = new boolean[PrayerTime.NUM_OF_PRAYERS];
            for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
                activatedAlarmsArray[i] = true;
            }
            EasySharedPreferences.setActiveAlarmTimes(context, activatedAlarmsArray);
        }
        if (minutesArray == null) {
            minutesArray = new int[PrayerTime.NUM_OF_PRAYERS];
            for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
                minutesArray[i] = 0;
            }
            EasySharedPreferences.setMinutesForAlarmTimes(context, minutesArray);
        }

        // This call also assigns prayerTimeDao, which setAlarmsForStoredWeek below receives.
        todayPrayerTime = getTodayPrayertime();

        if (todayPrayerTime == null) {
            // No data for today yet, so the alarms cannot be set until it is downloaded.
             return;
        }
        alarmUtils = new NVAlarmUtils(context, myIntent, PrayerTime.NUM_OF_PRAYERS);
        alarmUtils.cancelAlarmsInArrayOfPendingIntents(context);
        alarmUtils.setAlarmsForStoredWeek(prayerTimeDao, minutesArray, activatedAlarmsArray);
    }

    /**
     * These fields are set while setAlarm runs; prayerTimeDao is filled by getTodayPrayertime.
     */
    NVAlarmUtils alarmUtils;

    PrayerTimeDao prayerTimeDao;
    PrayerTime todayPrayerTime;

    private PrayerTime getTodayPrayertime() {

        prayerTimeDao = MyApp.Companion.getInstance().getSession().getPrayerTimeDao();
        String todaysDateString = DateUtils.GetTodaysDateNVFormate();
        // Matches rows whose Date equals today's date string from DateUtils; if several rows share
        // that date the first one is used, and if there are none the result is null.
        List<PrayerTime> todaysDBData = prayerTimeDao.queryBuilder().where(PrayerTimeDao.Properties.Date.eq(todaysDateString)).list();

        if (todaysDBData.size() >= 1) {
            return todaysDBData.get(0);
        }

        return null;
    }


    public static void SetupDailyReceiver(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(context, DailyUpdate.class);
        myIntent.putExtra(KEY_ID, id);
        // Flags 0, with the same component, intent and request code as CancelDailyUpdate;
        // PendingIntent matching ignores extras but compares the request code, so both methods
        // refer to one alarm.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, id, myIntent, 0);

        // Removes any earlier schedule, so calling this repeatedly leaves a single repeating
        // alarm.
        am.cancel(pendingintent);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();
        // At 00:30 the target stays 01:00 today; at exactly 01:00:00 or at 14:00 it moves to 01:00
        // tomorrow, so the first trigger is never in the past.
        if (!now.before(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // RTC_WAKEUP fires by wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours from the first trigger.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingintent);


    }


    public static void CancelDailyUpdate(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(context, DailyUpdate.class);
        myIntent.putExtra(KEY_ID, id);
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, id, myIntent, 0);
        am.cancel(pendingintent);

    }

}
