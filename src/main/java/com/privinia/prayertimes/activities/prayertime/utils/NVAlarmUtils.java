/*
 * Schedules prayer-time alarms that broadcast to NVReceiver, each carrying its prayer index in the
 * AlarmIntentId extra. The constructor builds one PendingIntent array laid out as consecutive
 * days, each with one slot per prayer, and takes request codes from a counter kept in shared
 * preferences. The setter methods map each activated HH:mm prayer time onto the slot for its day
 * and hand it to AlarmManager. cancelAlarmsInArrayOfPendingIntents cancels every slot and resets
 * the counter.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTimeDao;
import com.privinia.prayertimes.activities.prayertime.receiver.NVReceiver;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NVAlarmUtils {
    /**
     * Extra key under which each alarm intent carries its prayer index, or -1 on the final slot.
     */
    public static final String AlarmIntentId = "alram_id";

    private final AlarmManager mAlarmManager;
    private final PendingIntent[] mAlarmIntents;
    private final int NUM_OF_PENDING_INTENTS;
    private final int NUM_TO_UPDATE_ID = 1441;
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * The array is sized numberOfNamazes times seven, while the loop fills 42 slots.
     * numberOfNamazes must therefore make the array at least 42 long; for example, 6 gives exactly
     * 42.
     */
    public NVAlarmUtils(Context context, Intent intent, int numberOfNamazes) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NUM_OF_PENDING_INTENTS = numberOfNamazes * 7;
        mAlarmIntents = new PendingIntent[NUM_OF_PENDING_INTENTS];
        int alarm_id = 0;
        int uniqueAlarmCount = 0;

        //lets declare indexes
        //0.Sabah
        //1.Gunes,
        //2.Ogle
        //3.Ikindi
        //4.Aksam
        //5.Yatsi
        // 7 days of 6 alarms each; the last one carries id -1
        for (int index = 0; index < 42; index++) {
            Intent alarmIntent = new Intent(context, NVReceiver.class);

            // The slot maps to its prayer by remainder. With six prayers per day, slot 14 is day
            // 2, prayer 2.
            alarm_id = index % PrayerTime.NUM_OF_PRAYERS;

            if (index == 41) {
                alarmIntent.putExtra(AlarmIntentId, -1);
            } else {
                alarmIntent.putExtra(AlarmIntentId, alarm_id);
            }

            // Each slot takes the next value of the stored counter as its request code, so
            // PendingIntents created while the counter keeps growing do not match each other. Only
            // cancelAlarmsInArrayOfPendingIntents resets the counter to 0.
            uniqueAlarmCount = EasySharedPreferences.getUniqueAlarmCount(context) + 1;
            EasySharedPreferences.setUniqueAlarmCount(context, uniqueAlarmCount);
            mAlarmIntents[index] = PendingIntent.getBroadcast(context, uniqueAlarmCount, alarmIntent, 0);
        }
    }

    public AlarmManager getAlarmManager() {
        return mAlarmManager;
    }

    public PendingIntent[] getPendingIntentArray() {
        return mAlarmIntents;
    }

    public int getNumberOfAlarms() {
        return NUM_OF_PENDING_INTENTS;
    }

    /**
     * After the reset, the next instance reuses request codes from 1, so it gets back the same
     * PendingIntents that were just cancelled. Returns false if any step throws; slots cancelled
     * before the failure stay cancelled.
     */
    public boolean cancelAlarmsInArrayOfPendingIntents(Context context) {
        boolean cancelledSuccesfully = true;
        try {
            for (PendingIntent p : mAlarmIntents) {
                mAlarmManager.cancel(p);
            }

            EasySharedPreferences.setUniqueAlarmCount(context, 0);
        } catch (Exception e) {
            cancelledSuccesfully = false;
        }

        return cancelledSuccesfully;
    }

    public void setAlarmsForNamazTimesWithMinutes(int[] minutes, String[] namazVakitleri) {

    }

    /**
     * For each activated prayer i, schedules namazVakitleri[i] plus minutes[i] on slot
     * pendingIntentOffset * NUM_OF_PRAYERS + i, that many days after today. For example, day 3,
     * prayer 4 with six prayers uses slot 22. All three arrays need at least NUM_OF_PRAYERS
     * entries.
     */
    public void setAlarmsForActivatedNamazTimesWithMinutes(int[] minutes, boolean[] activated, String[] namazVakitleri, int pendingIntentOffset) {
        for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
            if (activated[i]) {
                setAlarmFromStringWithExtraMinutes(namazVakitleri[i], minutes[i], mAlarmIntents[i + (pendingIntentOffset*PrayerTime.NUM_OF_PRAYERS)], pendingIntentOffset);
            }
        }
    }

    /**
     * Schedules the stored days from today on, today with day offset 0, up to the seventh day.
     */
    public void setAlarmsForStoredWeek(PrayerTimeDao dao, int[] minutes, boolean[] activated) {
        // Loads up to seven stored days dated today or later, earliest first. The list position,
        // not the stored date, becomes the day offset.
        List<PrayerTime> week = dao.queryBuilder().where(PrayerTimeDao.Properties.Date.ge(DateUtils.GetTodaysDateNVFormate()))
                .orderAsc(PrayerTimeDao.Properties.Date).limit(7).list();
        for (int day = 0; day < week.size(); day++) {
            setAlarmsForActivatedNamazTimesWithMinutes(minutes, activated, week.get(day).getTimesAsArray(), day);
        }
    }

    /**
     * Sets a daily repeating alarm for each prayer, using the first day's slots only.
     */
    public void setAlarms(String[] namazVakitleri) {
        for (int i = 0; i < PrayerTime.NUM_OF_PRAYERS; i++) {
            setAlarmFromString(namazVakitleri[i], mAlarmIntents[i]);
        }
    }


    /**
     * Builds today's time from the text plus extraMins, moves it pendingIntentOffset days ahead,
     * and schedules it only if it is still in the future. Text that cannot be parsed returns
     * without scheduling.
     */
    private void setAlarmFromStringWithExtraMinutes(String time, int extraMins, PendingIntent alarmIntent, int pendingIntentOffset) {
        int hour = -1;
        int min = -1;

        try {

            //saatin dakikasi ile ayara ekledigimiz dk sayisini toplayarak; yanlis sekilde gozuken verilerde (59 + 1 gibi) doz dakikaya tamamlaniyor
            String[] separated = time.split(":"); //example: separated[0]= 09 separated[1]=30
            // For example, "09:30" splits into "09" and "30", while "9.30" yields one part and is
            // skipped.
            if (separated == null || separated.length != 2)
                return;

            hour = MyUtils.TryParseInt(separated[0], -1);
            min = MyUtils.TryParseInt(separated[1], -1);

            if (hour == -1 || min == -1)
                return;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, 0);

            // Calendar.add carries over into hours and days: 23:50 plus 15 minutes becomes 00:05
            // the next day, and negative minutes move the time earlier.
            if (extraMins != 0)
                calendar.add(Calendar.MINUTE, extraMins);

            Calendar now = Calendar.getInstance();

            // move the alarm forward by the offset in days; past times are skipped
            calendar.add(Calendar.DATE, pendingIntentOffset);
            // A time already past with offset 0 is dropped, not moved to tomorrow.
            if (now.before(calendar)) {

                long triggerTime = calendar.getTimeInMillis();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // check Android 5.0 for import
                    // setAlarmClock fires at the exact time even in idle mode and reports the
                    // alarm as the user's next alarm clock. The same PendingIntent serves as the
                    // show intent.
                    AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(triggerTime, alarmIntent);
                    mAlarmManager.setAlarmClock(ac, alarmIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
                } else {
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses HH:mm, sets it for today, or for tomorrow if that time has already been reached, and
     * repeats it every 24 hours. Text that cannot be parsed is only logged.
     */
    private void setAlarmFromString(String time, PendingIntent alarmIntent) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
            Date date = sdf.parse(time);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
            calendar.set(Calendar.MINUTE, date.getMinutes());
            calendar.set(Calendar.SECOND, 0);

            Calendar now = Calendar.getInstance();

            // set alarm for next day if it's too late
            if (!now.before(calendar)) {
                calendar.add(Calendar.DATE, 1);
            }

            long triggerTime = calendar.getTimeInMillis();

            // From API 19 on, setRepeating alarms are inexact, so delivery can come later than
            // triggerTime.
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime,
                    AlarmManager.INTERVAL_DAY, alarmIntent);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
