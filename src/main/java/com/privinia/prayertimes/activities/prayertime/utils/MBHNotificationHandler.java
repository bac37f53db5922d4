/*
 * Posts status-bar notifications that open PrayerTimesActivity on top of its parent stack, and
 * registers the notification channels they need on Android 8.0 and later. BuildNotification reads
 * the vibrate and sound preferences and resolves a sound URI. It then creates a high-importance
 * channel keyed on those choices and posts a notification whose id comes from the clock; the Build
 * overloads call it with auto-cancel on. notifySimpleNotification instead posts to the single
 * app-name channel that getChannelId creates, under a random id. CancelAll and CancelById remove
 * posted notifications, and getChannelIdWithRingtone registers a separate channel with an optional
 * ringtone.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.alnolin.utilcommon.AndroidVersionUtils;

public class MBHNotificationHandler {

    /**
     * Used both as the group key of every notification built by BuildNotification and as the
     * prefix of its channel ids.
     */
    public static final String NOTIF_GROUP = "namaz";
    public static final int NAMAZ_ALARMI_NOTIFICATION_ID = 1;


    /**
     * Posts a notification with caller-chosen icons that opens PrayerTimesActivity when tapped and
     * then dismisses itself. DEFAULT_ALL asks for the default sound, vibration and lights.
     */
    public static void notifySimpleNotification(Context context, int notificationIconResId, int notificationLargeIconResId,
                                                String title, String text) {
        String idForCallerApp = "";
        // On Android 8.0 and later the builder needs a registered channel, so getChannelId creates
        // the app-name channel first; older versions ignore the channel id.
        if (AndroidVersionUtils.isOreoOrMore()) {
            idForCallerApp = getChannelId(context);
        } else {
            idForCallerApp = context.getString(R.string.app_name);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, idForCallerApp)
                .setSmallIcon(notificationIconResId)
                .setLargeIcon(MyUtils.convertDrawableToBitmap(context, notificationLargeIconResId))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        Intent resultIntent = new Intent(context, PrayerTimesActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(PrayerTimesActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 for the same target activity is also used by BuildNotification, so both
        // methods share one PendingIntent, which FLAG_UPDATE_CURRENT refreshes on each call.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // randInt(1, 200) is inclusive at both ends, so drawing an id that is still showing
        // replaces that notification.
        notificationManager.notify(MyUtils.randInt(1, 200), builder.build());
    }

    /**
     * Builds and posts a high-priority notification from the sound and vibrate preferences. A
     * ringtone of -1 picks a system default sound, and any other value is treated as a resource id
     * in this package. shouldCloseWithTouch controls auto-cancel.
     */
    public static void BuildNotification(Context context, String title, String body,
                                         boolean shouldCloseWithTouch, int ringtone) {
        boolean useVibrate = EasySharedPreferences.GetIsVibrate(context);
        boolean withSound = EasySharedPreferences.GetIsWithSound(context);
        Intent notificationIntent = new Intent(context, PrayerTimesActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(PrayerTimesActivity.class);

        stackBuilder.addNextIntent(notificationIntent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri uriSound = null;
        if (withSound) {
            if (ringtone == -1)
                uriSound = getRingtoneUri();
            else
                uriSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + ringtone);
        }

        String idForCallerApp = "";
        // For example, sound off with vibration on gives the channel id namaz_null_true, because a
        // null Uri concatenates as the text null.
        if (AndroidVersionUtils.isOreoOrMore()) {
            // A channel's sound cannot be changed after it is created. Each call therefore uses a
            // channel whose id is derived from the sound and vibration chosen now, so calls with
            // the same settings share one channel.
            idForCallerApp = NOTIF_GROUP + "_" + uriSound + "_" + useVibrate;
        } else {
            idForCallerApp = context.getString(R.string.app_name);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //build channel
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // The channel's visible name is the notification title and its description is the
            // body. For an id that already exists, the platform only updates the name and
            // description, which is why the id must encode the sound and vibration.
            NotificationChannel mChannel = new NotificationChannel(idForCallerApp, title, importance);
            mChannel.setLightColor(Color.GRAY);
            mChannel.enableLights(true);
            mChannel.setDescription(body);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.setSound(uriSound, attributes);
            mChannel.enableVibration(useVibrate);
            if (useVibrate)
                mChannel.setVibrationPattern(getVibrationPatern());

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // The builder uses the same id as the channel just created. On 8.0 and later, sound,
        // vibration and importance come from that channel, and setPriority, setSound and
        // setVibrate only matter on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, idForCallerApp);
        builder.setAutoCancel(shouldCloseWithTouch)
                .setSmallIcon(R.drawable.app_icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(Notification.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setGroup(NOTIF_GROUP)
                .setLights(getLightColor(), 1000, 1000)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            builder.setSound(uriSound);

        }


        if (useVibrate)
            builder.setVibrate(getVibrationPatern());


        if (notificationManager != null) {
            // Each call gets a new time-based id, so notifications posted in different
            // milliseconds pile up rather than replace each other.
            notificationManager.notify(getNewNotificationId(), builder.build());
        }
    }

    /**
     * Posts an already-built notification under a time-based id. keepOngoing adds flags so the
     * user cannot swipe it away or clear it.
     */
    private static void fireNotification(Context context, Notification notification, boolean keepOngoing) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (keepOngoing)
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(getNewNotificationId(), notification);
    }

    private static int getNewNotificationId() {
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative
        // and repeats about every 49.7 days (2^32 ms).
        return (int) System.currentTimeMillis();
    }

    private static int getLightColor() {
        return Color.YELLOW;
    }

    private static long[] getVibrationPatern() {
        // Durations in milliseconds alternate between off and on: wait 500, vibrate 500, wait 500,
        // vibrate 500.
        return new long[]{500, 500, 500, 500};
    }


    /**
     * Falls back from the notification sound to the alarm sound, then to the phone ringtone. The
     * result can still be null, in which case no sound is set.
     */
    private static Uri getRingtoneUri() {
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (defaultSound == null) {
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (defaultSound == null) {
                defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return defaultSound;
    }

    /**
     * Uses the default system sound and closes on tap.
     */
    public static void Build(Context context, String title, String body) {
        BuildNotification(context, title, body, true, -1);
    }

    /**
     * Same as the overload above, but plays the given resource as the sound.
     */
    public static void Build(Context context, String title, String body, int ringtone) {
        BuildNotification(context, title, body, true, ringtone);
    }

    public static void CancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void CancelById(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }


    /**
     * Registers the high-importance channel whose id and visible name are both the app name, and
     * returns that id. Calling it again with the same id keeps the existing channel. It builds a
     * NotificationChannel directly, so callers must be on Android 8.0 or later.
     */
    public static String getChannelId(Context ctx) {

        int importance = NotificationManager.IMPORTANCE_HIGH;
        String id = ctx.getString(R.string.app_name);
        NotificationChannel notificationChannel = new NotificationChannel(id, id, importance);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return id;
    }

    /**
     * Registers a high-importance channel whose id is the app name followed by the
     * channel_imsak_vakti string. When soundUri is non-null it becomes the channel's sound, with
     * ringtone usage. A channel's sound is fixed once created, so a later call with another
     * soundUri keeps the first one. Requires Android 8.0 or later.
     */
    public static String getChannelIdWithRingtone(Context ctx, Uri soundUri) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String id = ctx.getString(R.string.app_name) + ctx.getString(R.string.channel_imsak_vakti);
        NotificationChannel notificationChannel = new NotificationChannel(id, id, importance);
        if (soundUri != null) {
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            notificationChannel.setSound(soundUri, att);
        }
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return id;
    }

}
