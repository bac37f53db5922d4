/*
 * Builds and posts the app's local notifications and cancels them. Every builder opens Splash
 * through a TaskStackBuilder back stack when tapped, and picks the channel id by Android version.
 * notifySimpleNotification posts under a fixed id, so each call replaces the previous one. The
 * BuildNotification overloads pass their result to fireNotification, which gives each post a
 * clock-derived id so several can show at once. The Build methods are shortcuts that turn
 * auto-cancel on.
 */
package com.privinia.prayertimes.gunlukhatirlatici;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.Splash;
import com.privinia.prayertimes.activities.prayertime.utils.MBHNotificationHandler;
import com.alnolin.utilcommon.AndroidVersionUtils;

public class NotificationHandler {

    public static final String NOTIF_GROUP = "namaz";
    public static final int NAMAZ_ALARMI_NOTIFICATION_ID = 1;

    public static void notifySimpleNotification(Context context, int notificationIcon, int iconDrawable, String title, String message) {

        /*Create new notification builder*/
        String channel_id = AndroidVersionUtils.isOreoOrMore() ? MBHNotificationHandler.getChannelId(context)
                : context.getString(R.string.app_name);
        // DEFAULT_ALL asks for the system's default sound, vibration and lights, and auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel_id)
                .setSmallIcon(notificationIcon)
                .setLargeIcon(convertDrawableToBitmap(context))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        /*Set events to notification for open picked intent*/
        Intent intent = new Intent(context, Splash.class);

        // addParentStack adds the parent activities declared for Splash in the manifest, so Back
        // walks that chain; with no declared parent, only Splash is on the stack.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(Splash.class);
        taskStackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT is shared by every builder here, so they all
        // reuse one PendingIntent, updated with the newest intent's extras.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        /*Get notification manager*/
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id: a second simple notification replaces the first instead of stacking, and
        // CancelById with 123 removes it.
        int notificationId = 123;

        /*Build new notification object for show it*/
        Notification notification1 = builder.build();
        manager.notify(notificationId, notification1);

    }

    /**
     * Decodes the launcher icon into a Bitmap for setLargeIcon.
     */
    static Bitmap convertDrawableToBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    }

    /**
     * Single-text variant: message shows as the content text and again in BigTextStyle so that
     * long messages can expand. Vibration, lights and sound come from the helpers below.
     */
    public static void BuildNotification(Context context, String title, String message, boolean isAutoCancelEnabled) {
        final Context outerContext = context;
        PreferenceManager.getDefaultSharedPreferences(outerContext);
        Intent notificationIntent = new Intent(context, Splash.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(Splash.class);

        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        String channel_id = AndroidVersionUtils.isOreoOrMore() ? MBHNotificationHandler.getChannelId(context)
                : context.getString(R.string.app_name);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channel_id);
        mBuilder.setAutoCancel(isAutoCancelEnabled)
                .setSmallIcon(R.drawable.app_icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setGroup(NOTIF_GROUP)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setVibrate(getVibrationPatern())
                .setLights(getLightColor(), 1000, 1000)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(resultPendingIntent);

        mBuilder.setSound(getRingtoneUri());

        fireNotification(context, mBuilder.build(), false);

    }

    /**
     * Summary variant: the collapsed view shows summaryText with message as subtext, and the
     * expanded view shows title, the full message and summaryText under it.
     */
    public static void BuildNotification(final Context context, String title, String summaryText, String message, boolean isAutoCancelEnabled) {

        final Context outerContext = context;
        PreferenceManager.getDefaultSharedPreferences(outerContext);
        Intent notificationIntent = new Intent(context, Splash.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(Splash.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        bigTextStyle.setSummaryText(summaryText);
        bigTextStyle.setBigContentTitle(title);


        String channel_id = AndroidVersionUtils.isOreoOrMore() ? MBHNotificationHandler.getChannelId(context)
                : context.getString(R.string.app_name);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channel_id);
        mBuilder.setAutoCancel(isAutoCancelEnabled)
                .setSmallIcon(R.drawable.app_icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(summaryText)
                .setSubText(message)
                .setWhen(System.currentTimeMillis())
                .setGroup(NOTIF_GROUP)
                .setLights(getLightColor(), 1000, 1000)
                .setStyle(bigTextStyle)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(resultPendingIntent);

        mBuilder.setVibrate(getVibrationPatern());
        mBuilder.setSound(getRingtoneUri());

        fireNotification(context, mBuilder.build(), false);

    }

    private static void fireNotification(final Context context, Notification notification, boolean repeatedly) {
            /*
             * Fire up the notification
             */
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (repeatedly) {
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        }
        // Posting with a new id on every call keeps earlier notifications visible rather than
        // replacing them.
        notificationManager.notify(getNewNotificationId(), notification);
    }

    private static int getNewNotificationId() {
        // The cast keeps only the low 32 bits of the millisecond clock, so ids can be negative.
        // Two posts in the same millisecond share an id, and the later one replaces the earlier.
        return (int) System.currentTimeMillis();
    }

    private static long[] getVibrationPatern() {
        // Durations in ms, starting with a pause: wait 500, vibrate 500, wait 500, vibrate 500.
        return new long[]{500, 500, 500, 500};
    }

    private static int getLightColor() {
        return Color.parseColor("#D2691E");
    }

    private static Uri getRingtoneUri() {

        // Falls back from the notification sound to the alarm sound, then to the ringtone, and
        // returns null if none of them is set.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        return uri;
    }

    /**
     * Shortcut with auto-cancel enabled, so the notification disappears once tapped.
     */
    public static void Build(Context context, String title, String message) {
        BuildNotification(context, title, message, true);
    }

    public static void Build(Context context, String title, String summaryText, String message) {
        BuildNotification(context, title, summaryText, message, true);
    }

    /**
     * Removes every notification this app has posted. This reaches Build posts too, whose ids come
     * from the clock and are never returned to the caller.
     */
    public static void CancelAll(Context context) {
        NotificationManager nc = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nc.cancelAll();
    }

    public static void CancelById(Context context, int id) {
        NotificationManager nc = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nc.cancel(id);
    }

}
