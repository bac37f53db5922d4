/*
 * Persists the app's settings, counters, login values and selected location as typed entries in
 * one private SharedPreferences file, with a static setter and getter pair for each key. Every
 * accessor goes through getMySharedPrefs, so all keys share the file named by PREF_NAME, and any
 * two methods using the same key constant read and write the same value. Writers use apply, except
 * SetDefLanguage, which uses commit. Country, City, the alarm arrays and the recent notification
 * list are stored as JSON strings and parsed on read, and each getter returns a fixed default when
 * its key has never been written.
 */
package com.privinia.prayertimes.checkinapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Holds no state of its own; every value lives in the preferences file, so all callers in the
 * process see whatever was last written there.
 */
public class EasySharedPreferences {

    /**
     * The string values, not the constant names, are what is saved on disk; changing a string
     * leaves earlier saved values under the old name, and the getter then falls back to its
     * default.
     */
    private static final String KEY_REGION_CHANGED = "regionChanged";
    private static final String KEY_REGION_CHANGED_ACTIVITY = "regionChangedActivity";
    private static final String KEY_PRAYER_TIMES_LAST_UPDATED = "prayerTimesLastUpdated";
    private static final String KEY_PRAYER_TIMES_ACTIVITY_LAST_UPDATED = "prayerTimesActivityLastUpdated";
    private static final String KEY_INDEX_ALARM_UNIQUE_KEY = "alarmUniqueKey";
    private static final String KEY_PREV_NOTIF_COUNT = "previousNotificationCount";
    private static final String KEY_HABIT_RESET_CURRENT = "crnt_hbt";
    private static final String KEY_COUNTRY = "COUNTRY";
    private static final String KEY_CITY = "CITY";
    public static final String KEY_VIP = "vip";
    public static final String KEY_VIP_CHECK = "vipc2";
    public static final String KEY_HATIRLATMA_BILD = "hbild1";
    public static final String KEY_HATIRLATMA_BILD_SAAT = "hbild_saat1";
    public static final String KEY_HATIRLATMA_BILD_DAKIKA = "hbild_dakika1";
    public static final String KEY_ARRAY_COUNTER_GUNLUK = "arrayCounterGunluk";

    public static void setRegionChanged(Context context, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after this already sees the new value.
        getMySharedPrefs(context).edit().putBoolean(KEY_REGION_CHANGED, value).apply();
    }

    public static boolean getRegionChanged(Context context) {
        // Defaults to true, so before the first write the region counts as changed.
        return getMySharedPrefs(context).getBoolean(KEY_REGION_CHANGED, true);
    }

    public static void setRegionChangedActivity(Context context, boolean value) {
        getMySharedPrefs(context).edit().putBoolean(KEY_REGION_CHANGED_ACTIVITY, value).apply();
    }

    public static boolean getRegionChangedActivity(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_REGION_CHANGED_ACTIVITY, true);
    }

    public static void setPrayerTimesLastUpdated(Context context, long value) {
        getMySharedPrefs(context).edit().putLong(KEY_PRAYER_TIMES_LAST_UPDATED, value).apply();
    }

    public static long getPrayerTimesLastUpdated(Context context) {
        // Returns 0 when nothing has been stored, so a stored timestamp can be told apart from the
        // unset case only if it is non-zero.
        return getMySharedPrefs(context).getLong(KEY_PRAYER_TIMES_LAST_UPDATED, 0);
    }

    public static void setPrayerTimesActivityLastUpdated(Context context, long value) {
        getMySharedPrefs(context).edit().putLong(KEY_PRAYER_TIMES_ACTIVITY_LAST_UPDATED, value).apply();
    }

    public static long getPrayerTimesActivityLastUpdated(Context context) {
        return getMySharedPrefs(context).getLong(KEY_PRAYER_TIMES_ACTIVITY_LAST_UPDATED, 0);
    }

    public static void setUniqueAlarmCount(Context context, int counter) {
        getMySharedPrefs(context).edit().putInt(KEY_INDEX_ALARM_UNIQUE_KEY, counter).apply();
    }

    public static int getUniqueAlarmCount(Context context) {
        return getMySharedPrefs(context).getInt(KEY_INDEX_ALARM_UNIQUE_KEY, 0);
    }

    public static void setNotifCount(Context context, int counter) {
        getMySharedPrefs(context).edit().putInt(KEY_PREV_NOTIF_COUNT, counter).apply();
    }

    public static int getNotifCount(Context context) {
        return getMySharedPrefs(context).getInt(KEY_PREV_NOTIF_COUNT, 0);
    }

    public static void setLastHabitReset(Context context, int day) {
        getMySharedPrefs(context).edit().putInt(KEY_HABIT_RESET_CURRENT, day).apply();
    }

    public static int getLastHabitReset(Context context) {
        // Returns -1 when nothing is stored, which keeps the unset case apart from a stored day of
        // 0.
        return getMySharedPrefs(context).getInt(KEY_HABIT_RESET_CURRENT, -1);
    }


    /**
     * The Boolean is unboxed by putBoolean, so passing null throws a NullPointerException instead
     * of storing anything.
     */
    public static void setIsDarkTheme(Context context, Boolean isDarkTheme) {
        getMySharedPrefs(context).edit().putBoolean(KEY_IS_DARK_THEME, isDarkTheme).apply();
    }

    public static Boolean getIsDarkTheme(Context context) {
        // KEY_IS_DARK_THEME is declared further down; as a static final constant its position in
        // the class makes no difference here.
        return getMySharedPrefs(context).getBoolean(KEY_IS_DARK_THEME, false);
    }

    //post only country
    public static void PutCountry(Context context, Country ulke1) {
        // ulke1 must be non-null because toJson is called on it; the text saved is exactly what
        // Country.toJson returns.
        getMySharedPrefs(context).edit().putString(KEY_COUNTRY, ulke1.toJson()).apply();

    }

    public static Country GetCountry(Context context) {
        String ulke = getMySharedPrefs(context).getString(KEY_COUNTRY, "");
        // The empty-string default marks a country that was never stored, and in that case null is
        // returned, so callers must check for null before use.
        if (ulke.equals(""))
            return null;
        return Country.fromJson(ulke);
    }

    //post only city
    public static void PutCity(Context context, City sehir1) {
        getMySharedPrefs(context).edit().putString(KEY_CITY, sehir1.toJson()).apply();
    }

    public static City GetCity(Context context) {
        String county = getMySharedPrefs(context).getString(KEY_CITY, "");
        // Same rule as GetCountry: no stored city gives null; any stored text is handed to
        // City.fromJson.
        if (county.equals(""))
            return null;
        return City.fromJson(county);
    }

    public static void PutCountryCity(Context context, Country ulke1, City sehir1) {
        // Both strings go through one editor and one apply, so the country and city are written
        // together rather than as two separate updates; both arguments must be non-null.
        getMySharedPrefs(context).
                edit().
                putString(KEY_COUNTRY, ulke1.toJson()).
                putString(KEY_CITY, sehir1.toJson()).apply();
    }

    public static void setVipUser(Context context, boolean value) {
        getMySharedPrefs(context).edit().putBoolean(KEY_VIP, value).apply();
    }

    public static boolean isVipUser(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_VIP, false);
    }

    public static void realVipChecked(Context context) {
        // Only ever writes true; no method in this class sets KEY_VIP_CHECK back to false.
        getMySharedPrefs(context).edit().putBoolean(KEY_VIP_CHECK, true).apply();
    }

    public static boolean isRealVipChecked(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_VIP_CHECK, false);
    }

    //set hatirlatma notification on/off
    public static void setHatirlatmaBildirim(Context context, boolean value) {
        getMySharedPrefs(context).edit().putBoolean(KEY_HATIRLATMA_BILD, value).apply();
    }

    //get hatirlatma notification on/off
    public static boolean getHatirlatmaBildirim(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_HATIRLATMA_BILD, true);
    }

    //set hatirlatma saat
    public static void setHatirlatmaBildirimSaati(Context context, int value) {
        getMySharedPrefs(context).edit().putInt(KEY_HATIRLATMA_BILD_SAAT, value).apply();
    }

    //get hatirlatma saat
    public static int getHatirlatmaBildirimSaati(Context context) {
        // Returns 20 when nothing has been stored.
        return getMySharedPrefs(context).getInt(KEY_HATIRLATMA_BILD_SAAT, 20);
    }

    //set hatirlatma DAKIKA
    public static void setHatirlatmaBildirimDakika(Context context, int value) {
        getMySharedPrefs(context).edit().putInt(KEY_HATIRLATMA_BILD_DAKIKA, value).apply();
    }

    //get hatirlatma DAKIKA
    public static int getHatirlatmaBildirimDakika(Context context) {
        // Returns 15 when nothing has been stored.
        return getMySharedPrefs(context).getInt(KEY_HATIRLATMA_BILD_DAKIKA, 15);
    }

    public static void setCounterBildirim(Context context, int value) {
        getMySharedPrefs(context).edit().putInt(KEY_ARRAY_COUNTER_GUNLUK, value).apply();
    }

    public static int getCounterBildirim(Context context) {
        return getMySharedPrefs(context).getInt(KEY_ARRAY_COUNTER_GUNLUK, 0);
    }

    public static SharedPreferences getMySharedPrefs(Context context) {
        // Context.getSharedPreferences returns the same cached instance for a given name within a
        // process, so each accessor shares one in-memory map. MODE_PRIVATE limits access to this
        // app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // keys in preference file for notification modes
    private static final String KEY_SOUND_NOTIFICATIONS = "isWithSound";
    /**
     * Stored under the text "isVibrate" and read through PutIsVibrate and GetIsVibrate, which
     * default to true.
     */
    private static final String KEY_VIBRATION_NOTIFICATIONS = "isVibrate";

    public static final String KEY_NOTIFICATION_MODE = "notificationMode";
    public static final String KEY_VIBRATE_MODE = "vibrationMode";
    public static final String KEY_VIBRATE_MODE_ZIKIR_ONLINE = "vibrationModeZikirOnline";
    public static final String KEY_WIDGET = "widgetmode";
    public static final String KEY_IS_DARK_THEME = "isDarkTheme";

    public static void setNotificationMode(Context context, boolean soundMode) {
        getMySharedPrefs(context).edit().putBoolean(KEY_NOTIFICATION_MODE, soundMode).apply();
    }

    public static boolean getNotificationMode(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_NOTIFICATION_MODE, true);
    }

    public static final String KEY_BADGE = "badgeCount";

    public static void setBadgeCount(Context context, int notifCount) {
        getMySharedPrefs(context).edit().putInt(KEY_BADGE, notifCount).apply();
    }

    public static int getBadgeCount(Context context) {
        return getMySharedPrefs(context).getInt(KEY_BADGE, 0);
    }

    public static final String MINUTES_FOR_NAMAZ_ALARM = "alarmMinutes";
    public static final String ACTIVE_ALARM_TIMES = "activeAlarmTimes";

    //set default params for alarm times
    public static void setMinutesForAlarmTimes(Context context, int[] alarmDakikalar) {
        // Gson writes the array as JSON text; for example, {5, 10} is saved as "[5,10]" and reads
        // back as an array of the same length and order.
        String arr = new Gson().toJson(alarmDakikalar);
        getMySharedPrefs(context).edit().putString(MINUTES_FOR_NAMAZ_ALARM, arr).apply();
    }

    //get default params for alarm times
    public static int[] getMinutesForAlarmTiems(Context context) {
        String arr = getMySharedPrefs(context).getString(MINUTES_FOR_NAMAZ_ALARM, "");
        // Until setMinutesForAlarmTimes runs, the stored value is the empty string, and Gson
        // returns null for empty input, so callers get null rather than an empty array.
        return new Gson().fromJson(arr, int[].class);
    }

    //set active alarm times
    public static void setActiveAlarmTimes(Context context, boolean[] activeAlarms) {
        String arr = new Gson().toJson(activeAlarms);
        // Saved as JSON text, for example {true, false} becomes "[true,false]".
        getMySharedPrefs(context).edit().putString(ACTIVE_ALARM_TIMES, arr).apply();
    }

    //get active alarm times
    public static boolean[] getActiveAlarmTiems(Context context) {
        String arr = getMySharedPrefs(context).getString(ACTIVE_ALARM_TIMES, "");
        // As with the minutes array, an unset key yields null; the length is whatever was last
        // saved, and nothing here checks it against the minutes array.
        return new Gson().fromJson(arr, boolean[].class);
    }


    //application intro showed ?

    public static final String KEY_APP_INTRO = "appIntro";


    //all notifications controlled by this key
    private static final String KEY_ALL_NOTIFICATIONS = "isAllNotifActiv";

    public static void PutIsAllNotifActive(Context context, boolean isall) {

        getMySharedPrefs(context).edit().putBoolean(KEY_ALL_NOTIFICATIONS, isall).apply();
    }


    //is all notification active from shared prefs
    public static boolean GetIsAllNotifActive(Context context) {
        // Defaults to true, so before any write all notifications count as active.
        return getMySharedPrefs(context).getBoolean(KEY_ALL_NOTIFICATIONS, true);
    }


    public static void PutIsVibrate(Context context, boolean iswithvibra) {
        getMySharedPrefs(context).edit().putBoolean(KEY_VIBRATION_NOTIFICATIONS, iswithvibra).apply();
    }

    public static boolean GetIsVibrate(Context contex) {
        // Both this and GetIsWithSound default to true when their keys have never been written.
        return getMySharedPrefs(contex).getBoolean(KEY_VIBRATION_NOTIFICATIONS, true);
    }

    public static void PutIsWithSound(Context context, boolean iswith) {
        getMySharedPrefs(context).edit().putBoolean(KEY_SOUND_NOTIFICATIONS, iswith).apply();
    }

    public static boolean GetIsWithSound(Context contex) {
        return getMySharedPrefs(contex).getBoolean(KEY_SOUND_NOTIFICATIONS, true);
    }


    //set notification vibration mode
    public static void setVibrationMode(Context context, boolean soundMode) {
        getMySharedPrefs(context).edit().putBoolean(KEY_VIBRATE_MODE, soundMode).apply();
    }

    //get notification vibration mode
    public static boolean getVibrationMode(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_VIBRATE_MODE, true);
    }

    public static void setVibrationModeZikirOnline(Context context, boolean soundMode) {
        getMySharedPrefs(context).edit().putBoolean(KEY_VIBRATE_MODE_ZIKIR_ONLINE, soundMode).apply();
    }

    public static boolean getVibrationModeZikirOnline(Context context) {
        return getMySharedPrefs(context).getBoolean(KEY_VIBRATE_MODE_ZIKIR_ONLINE, true);
    }

    public static void setWidgetMode(Context context, boolean soundMode) {
        getMySharedPrefs(context).edit().putBoolean(KEY_WIDGET, soundMode).apply();
    }

    public static boolean getWidgetMode(Context context) {
        // Defaults to true before the first write.
        return getMySharedPrefs(context).getBoolean(KEY_WIDGET, true);
    }


    public static void setAppIntro(Context context, boolean showed) {
        getMySharedPrefs(context).edit().putBoolean(KEY_APP_INTRO, showed).apply();
    }

    public static boolean getAppIntro(Context context) {
        // Defaults to false, so the intro counts as not yet shown until setAppIntro(context, true)
        // runs.
        return getMySharedPrefs(context).getBoolean(KEY_APP_INTRO, false);
    }


    public static final String KEY_LAST_NOTIFICATION = "lastNotification";

    public static void setLastNotificationId(Context context, String id) {
        getMySharedPrefs(context).edit().putString(KEY_LAST_NOTIFICATION, id).apply();
    }

    public static String getLastNotificationId(Context context) {
        // Returns the empty string when no id has been stored.
        return getMySharedPrefs(context).getString(KEY_LAST_NOTIFICATION, "");
    }

    public static final String KEY_LAST_NOTIFS = "lst_notifs";

    public static LinkedList<String> GetLastNotifications(Context context) {
        // Starts as an empty list so that both the unset case and a parse failure return a usable
        // list.
        LinkedList<String> lst = new LinkedList<>();
        String result = getMySharedPrefs(context).getString(KEY_LAST_NOTIFS, "");

        // An empty stored value means nothing was saved, so no parsing is attempted.
        if (!result.isEmpty()) {
            Gson gson = new Gson();
            try {
                // The anonymous TypeToken subclass carries the generic type LinkedList<String> so
                // that Gson builds that list type. If the stored text is the JSON literal null,
                // which SetLastNotifications writes for a null list, Gson returns null and lst
                // becomes null.
                lst = gson.fromJson(result, new TypeToken<LinkedList<String>>() {
                }.getType());
            } catch (Exception ex) {
                // malformed json: fall back to the empty list
            }
        }
        // Returns either the parsed list or the empty list from the start of the method; on a
        // parse failure the exception is swallowed and the empty list is kept.
        return lst;
    }

    public static void SetLastNotifications(Context context, LinkedList<String> list) {
        // The whole list is serialized on every call, so the stored value is replaced rather than
        // appended to; for example, ["a","b"] is saved as that JSON array text.
        getMySharedPrefs(context).edit().putString(KEY_LAST_NOTIFS, new Gson().toJson(list)).apply();
    }


    private static final String KEY_LOGIN_ERROR_COUNT = "loginErrorCount";

    public static void SetHalakaErrorCounter(Context context, int x) {
        // Stored under the text "loginErrorCount"; the getter returns 0 when nothing has been
        // stored.
        getMySharedPrefs(context).edit().putInt(KEY_LOGIN_ERROR_COUNT, x).apply();
    }

    public static int GetHalakaErrorCounter(Context context) {
        return getMySharedPrefs(context).getInt(KEY_LOGIN_ERROR_COUNT, 0);
    }


    public static final String KEY_NOTIFICATION_VOICE = "notificationVoice";
    public static final String KEY_NOTIFICATION_ON_OFF = "notification_on_off";

    public static void setNotificationVoice(Context context, int soundMode) {
        getMySharedPrefs(context).edit().putInt(KEY_NOTIFICATION_VOICE, soundMode).apply();
    }

    public static int getNotificationVoice(Context context) {
        // Returns 0 when nothing has been stored.
        return getMySharedPrefs(context).getInt(KEY_NOTIFICATION_VOICE, 0);
    }

    public static void setNotificationOnOff(Context context, boolean soundMode) {
        getMySharedPrefs(context).edit().putBoolean(KEY_NOTIFICATION_ON_OFF, soundMode).apply();
    }

    public static boolean getNotificationOnOff(Context context) {
        // Defaults to true before the first write.
        return getMySharedPrefs(context).getBoolean(KEY_NOTIFICATION_ON_OFF, true);
    }


    //user login info

    public static final String KEY_EMAIL_ADDRESS = "email";

    /**
     * The name of the single file that every accessor opens; changing it points all of them at a
     * different file, so every getter returns its default until new values are written.
     */
    public static final String PREF_NAME = "my_prefs_name";


    private static final String KEY_USER_ID = "USER_ID";


    public static String GetUserID(Context context) {
        // Returns the empty string when no user id has been stored.
        return getMySharedPrefs(context).getString(KEY_USER_ID, "");
    }

    public static void PutUserID(Context context, String userID) {
        getMySharedPrefs(context).edit().putString(KEY_USER_ID, userID).apply();
    }

    //utoken local storage
    private static final String KEY_USER_TOKEN = "utoken";

    public static String GetUserToken(Context context) {
        // Returns the empty string when no token has been stored.
        return getMySharedPrefs(context).getString(KEY_USER_TOKEN, "");
    }

    public static void PutUserToken(Context context, String token) {
        getMySharedPrefs(context).edit().putString(KEY_USER_TOKEN, token).apply();
    }


    public static void PutUserIDAndToken(Context context, String userID, String token) {
        // Writes the id and token through one editor and one apply, so the two values are updated
        // together.
        getMySharedPrefs(context).edit().putString(KEY_USER_ID, userID).putString(KEY_USER_TOKEN, token).apply();
    }

    //social login type


    private static final String PREF_KEY_SOCIAL_LOGIN_TYPE = "loginSocialType";

    public static String getSocialLoginType(Context context) {
        return getMySharedPrefs(context).getString(PREF_KEY_SOCIAL_LOGIN_TYPE, "");
    }

    public static void setSocialLoginType(Context context, String loginType) {
        getMySharedPrefs(context).edit().putString(PREF_KEY_SOCIAL_LOGIN_TYPE, loginType).apply();
    }

    public static void clearSocialInfo(Context context) {
        // Stores the empty string instead of removing the key, so getSocialLoginType returns the
        // same "" whether the type was cleared or never set.
        getMySharedPrefs(context).edit().putString(PREF_KEY_SOCIAL_LOGIN_TYPE, "").apply();
    }


    //compass variables

    private static final String KEY_COMPASS_CALIBRATION = "compassCalibration";

    public static void setCalibrationCounter(Context context, int soundMode) {
        getMySharedPrefs(context).edit().putInt(KEY_COMPASS_CALIBRATION, soundMode).apply();
    }

    public static int getCalibrationCounter(Context context) {
        // Returns 0 when nothing has been stored.
        return getMySharedPrefs(context).getInt(KEY_COMPASS_CALIBRATION, 0);
    }

    //language variables


    public static final String KEY_LANGUAGE = "lang";

    public static String GetDefLanguage(Context c) {
        // Returns the empty string when no language has been stored.
        return getMySharedPrefs(c).getString(KEY_LANGUAGE, "");
    }

    public static void SetDefLanguage(Context c, String lang) {
        // commit writes to disk before returning, unlike the apply calls elsewhere in the class,
        // so the language is already saved when this call returns; its boolean result is not used
        // here.
        getMySharedPrefs(c).edit().putString(KEY_LANGUAGE, lang).commit();
    }


    private static final String KEY_APP_OPENED_FIRST = "appOpenedFirst";

    public static void setAppOpenedFirst(Context context, boolean value) {
        getMySharedPrefs(context).edit().putBoolean(KEY_APP_OPENED_FIRST, value).apply();
    }

    public static boolean isAppOpenedFirst(Context context) {
        // Defaults to true, so the first read before any write reports a first opening.
        return getMySharedPrefs(context).getBoolean(KEY_APP_OPENED_FIRST, true);
    }


    public static final String KEY_HABITS_ON_MAIN = "habits_on_main_activity";


    public static void setHabitsOnMain(Context context, boolean visible) {
        getMySharedPrefs(context).edit().putBoolean(KEY_HABITS_ON_MAIN, visible).apply();
    }

    public static boolean getHabitsOnMain(Context context) {
        // Defaults to true, so the habits show on the main screen until set otherwise.
        return getMySharedPrefs(context).getBoolean(KEY_HABITS_ON_MAIN, true);

    }

    public static final String KEY_WIDGET_BACKGROUND_COLOR = "widgetBackgroundColor";

    public static void setWidgetBackgroundColor(Context context, int color) {
        getMySharedPrefs(context).edit().putInt(KEY_WIDGET_BACKGROUND_COLOR, color).apply();
    }

    public static int getWidgetBackgroundColor(Context context) {
        // In Android's ARGB int form this default is opaque white; as a Java int it equals -1.
        return getMySharedPrefs(context).getInt(KEY_WIDGET_BACKGROUND_COLOR, 0xFFFFFFFF);
    }


    public static final String KEY_WIDGET_TEXT_COLOR = "widgetTextColor";

    public static void setWidgetTextColor(Context context, int color) {
        getMySharedPrefs(context).edit().putInt(KEY_WIDGET_TEXT_COLOR, color).apply();
    }

    public static int getWidgetTextColor(Context context) {
        // In Android's ARGB int form this default is opaque black, with alpha FF and the colour
        // bytes all zero.
        return getMySharedPrefs(context).getInt(KEY_WIDGET_TEXT_COLOR, 0xFF000000);
    }

    private static final String KEY_BACKUP_24_HOUR_TIMER_RESTORE = "restore24hourTimer";

    public static void setRestore24HourTimer(Context context, long timer) {
        getMySharedPrefs(context).edit().putLong(KEY_BACKUP_24_HOUR_TIMER_RESTORE, timer).apply();
    }

    public static Long getRestore24HourTimer(Context context) {
        // getLong returns a primitive that is then boxed, so the returned Long is never null; it
        // is 0 when nothing has been stored.
        return getMySharedPrefs(context).getLong(KEY_BACKUP_24_HOUR_TIMER_RESTORE, 0);
    }

    private static final String KEY_BACKUP_24_HOUR_TIMER_BACKUP = "backup24hourTimer";

    public static void setBackup24HourTimer(Context context, long timer) {
        getMySharedPrefs(context).edit().putLong(KEY_BACKUP_24_HOUR_TIMER_BACKUP, timer).apply();
    }

    public static Long getBackup24HourTimer(Context context) {
        // As with getRestore24HourTimer, the boxed result is never null and is 0 when nothing has
        // been stored.
        return getMySharedPrefs(context).getLong(KEY_BACKUP_24_HOUR_TIMER_BACKUP, 0);
    }
}
