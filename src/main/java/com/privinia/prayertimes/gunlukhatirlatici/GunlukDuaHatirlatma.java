/*
 * Schedules and cancels one daily repeating alarm that wakes the device and broadcasts to
 * SabahMasaReciever. The constructor builds the PendingIntent once, and startAlarm and cancelAlarm
 * both use that same object, so cancelAlarm removes whatever startAlarm registered.
 */
package com.privinia.prayertimes.gunlukhatirlatici;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public class GunlukDuaHatirlatma {

    /**
     * One day in milliseconds (24 × 3,600,000), passed as the repeat interval.
     */
    public static final int DAY = 86400000;
    public static final int HOUR = 3600000;
    public static final int MINUTE = 60000;
    private Context mContext;
    private PendingIntent mSabahPendingIntent;

    public GunlukDuaHatirlatma(Context context) {
        mContext = context;
        SetupAlarms();
    }

    private void SetupAlarms() {
        Intent intent = new Intent(mContext, SabahMasaReciever.class);
        mSabahPendingIntent = PendingIntent.getBroadcast(mContext, 101, intent, 0);
    }

    public void startAlarm(int hourOfDay, int minute) {
        Date currentTime = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        /**Set selected hour and minutes*/
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);  //set the hour value
        calendar.set(Calendar.MINUTE, minute);  //set the minute value

        /**Set seconds zero when start the alarm*/
        calendar.set(Calendar.SECOND, 0);
        Date date = calendar.getTime();
        // Example: called at 14:30 with 9 and 0, the calendar reads today at 09:00:00, which is
        // before now, so one day is added and the first alarm fires tomorrow at 09:00. Called with
        // 18 and 0, it fires today at 18:00.
        if (date.before(currentTime)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        /**Set the daily alarm*/
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DAY, mSabahPendingIntent);

    }

    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        /**Remove selected pending intent with daily basis*/
        alarmManager.cancel(mSabahPendingIntent);
    }
}
