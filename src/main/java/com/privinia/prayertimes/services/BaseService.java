/*
 * Base for started services that, on Oreo and later, put themselves in the foreground with a
 * minimal high-priority notification as soon as they are created. Callers launch them through
 * startServiceCompat. Its startForegroundService call requires that startForeground follow
 * shortly, and onCreate does this through setupForOreo. Binding is not supported because onBind
 * returns null.
 */
package com.privinia.prayertimes.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.utils.AndroidVersionUtils;

public abstract class BaseService extends Service {
    /**
     * Fixed id shared by every subclass, so their foreground notifications all post under one id.
     */
    private static final int NV_NOTIF_ID = 13117;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupForOreo();
    }

    private String createNotificationChannel() {
        // The app name serves as both channel id and visible name. Below Oreo no channel is made,
        // but the id is still returned for the builder.
        String CHANNEL_ID = getString(R.string.app_name);
        String channelName = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            // Re-creating a channel that already exists does not change its importance.
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(chan);
            }
        }
        return CHANNEL_ID;
    }

    public static void startServiceCompat(Context context, Intent intent) {
        if (AndroidVersionUtils.isOreoOrMore()) {
            // The started service must call startForeground soon after this or the system treats
            // it as a failure; BaseService does that in onCreate.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void setupForOreo() {
        if (AndroidVersionUtils.isOreoOrMore()) {
            Notification notification = oreoNotification();
            startForeground(NV_NOTIF_ID, notification);
        }
    }

    public Notification oreoNotification() {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, createNotificationChannel());
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setSmallIcon(R.drawable.app_icon_small);
        return notification.build();
    }

    public Context getContext() {
        return this;
    }
}
