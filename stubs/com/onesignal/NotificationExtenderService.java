// Stand-in for OneSignal 3.x (no push service here): a push is delivered by starting the service
// with the extras "notificationID", "title", "body" and "additionalData" (a JSON object as text).
// When onNotificationProcessing returns false, the push is shown as a notification that opens the app.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            OSNotificationPayload p = new OSNotificationPayload();
            p.notificationID = intent.getStringExtra("notificationID");
            p.title = intent.getStringExtra("title");
            p.body = intent.getStringExtra("body");
            String data = intent.getStringExtra("additionalData");
            try {
                p.additionalData = data == null ? null : new JSONObject(data);
            } catch (JSONException e) {
                p.additionalData = null;
            }
            if (!onNotificationProcessing(new OSNotificationReceivedResult(p))) display(p);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void display(OSNotificationPayload p) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("onesignal", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(this, "onesignal");
        } else {
            b = new Notification.Builder(this);
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open != null)
            b.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        b.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(p.title).setContentText(p.body).setAutoCancel(true);
        nm.notify(p.notificationID == null ? 0 : p.notificationID.hashCode(), b.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
