/*
 * Restores the widget and prayer alarms after the device finishes booting, since AlarmManager
 * alarms do not survive a reboot. onReceive checks for the boot action and hands the work to a new
 * thread. SetupAlarmOnBoot updates the widget in widget mode, and fillMinutesArray loads or
 * creates the offset and enabled-alarm preferences in two fields. When today's PrayerTime is
 * stored, NVAlarmUtils is then given the stored week. fillMinutesArray must run before scheduling
 * because its fields are what get passed on.
 */
package com.privinia.prayertimes.activities.prayertime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.activities.prayertime.utils.NVAlarmUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import java.util.List;

/**
 * Restores the widget and alarm settings after the device reboots
 */
public class DeviceBootReciever extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {

        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // The database query and scheduling run on this new thread rather than the main
            // thread; onReceive returns right after starting it.
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    SetupAlarmOnBoot(context);

                }
            });
            mThread.start();
        }

    }




    /**
     * Updates the widget, fills in default alarm settings, looks up today's entry in the
     * {@link PrayerTimeDao} and schedules the week's alarms
     */
    private void SetupAlarmOnBoot(Context context) {
        if (EasySharedPreferences.getWidgetMode(context)) {
            // We are in widget mode so lets update the widget
            OngoingWidgetService.startOrUpdate(context);
        }

        // An exception during lookup or scheduling is printed and otherwise dropped.
        try {
            Intent myIntent = new Intent(context, NVReceiver.class);
            fillMinutesArray(context);

            PrayerTimeDao prayerTimeDao = MyApp.Companion.getInstance().getSession().getPrayerTimeDao();
            PrayerTime todayPrayertime = getTodayPrayertime(prayerTimeDao);
            // Without a row for today there is nothing to schedule from, so the method ends with
            // the widget updated but no alarms set.
            if (todayPrayertime == null) {
                return;
            }
            NVAlarmUtils alarmUtils = new NVAlarmUtils(context, myIntent, PrayerTime.NUM_OF_PRAYERS);
            alarmUtils.cancelAlarmsInArrayOfPendingIntents(context);
            alarmUtils.setAlarmsForStoredWeek(prayerTimeDao, minutesArray, activatedAlarmsArray);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Querys the Database for todays data.
     *
     * @param prayerTimeDao table
     * @return today's prayer time, or null if none is stored
     */
    private PrayerTime getTodayPrayertime(PrayerTimeDao prayerTimeDao) {
        String todaysDateString = DateUtils.GetTodaysDateNVFormate();
        List<PrayerTime> todaysDBData = prayerTimeDao.queryBuilder().where(PrayerTimeDao.Properties.Date.eq(todaysDateString)).list();
        if (todaysDBData.size() >= 1) {
            return todaysDBData.get(0);
        }

        return null;
    }

    /**
     * Loads the per-prayer minute offsets and enabled flags from preferences, and writes defaults
     * back for either one that is missing: zero offsets and every alarm enabled.
     */
    private void fillMinutesArray(Context context) {
        try {
            minutesArray = EasySharedPreferences.getMinutesForAlarmTiems(context);
            if (minutesArray == null) {
                minutesArray = new int[PrayerTime.NUM_OF_PRAYERS];
                for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
                    minutesArray[i] = 0;
                }
                EasySharedPreferences.setMinutesForAlarmTimes(context, minutesArray);
            }

            activatedAlarmsArray = EasySharedPreferences.getActiveAlarmTiems(context);
            if (activatedAlarmsArray == null) {
                activatedAlarmsArray = new boolean[PrayerTime.NUM_OF_PRAYERS];
                for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
                    activatedAlarmsArray[i] = true;
                }
                EasySharedPreferences.setActiveAlarmTimes(context, activatedAlarmsArray);
            }
        } catch (Exception e) {
            minutesArray = new int[PrayerTime.NUM_OF_PRAYERS];
            for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
                minutesArray[i] = 0;
            }
            EasySharedPreferences.setMinutesForAlarmTimes(context, minutesArray);
            activatedAlarmsArray = new boolean[6];
            for (int i = 0; i < 6; i++) {
                activatedAlarmsArray[i] = true;
            }
            EasySharedPreferences.setActiveAlarmTimes(context, activatedAlarmsArray);
        }
    }

    /**
     * Filled by fillMinutesArray and read by SetupAlarmOnBoot; null until fillMinutesArray has
     * run.
     */
    private int[] minutesArray;
    private boolean[] activatedAlarmsArray;
}
