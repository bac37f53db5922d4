/*
 * Keeps a foreground notification on screen showing today's six prayer times and the chosen city,
 * driven by intents that carry an action code under KEY_ACTION. The static helpers send those
 * intents, and onStartCommand dispatches on the code together with the isRunning flag. Data is
 * loaded on an io thread by an Observable that fills the shared todayPrayerTime field and emits
 * the city; the notification is then built on the main thread. setUpNotification must run before
 * updateNotification, because only it creates mRemoteViews, which callStartForeGround puts into
 * the notification.
 */
package com.privinia.prayertimes.activities.prayertime.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.PrayerTimesActivity;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.PrayerTime;
import com.privinia.prayertimes.activities.prayertime.utils.MBHNotificationHandler;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.services.BaseService;
import com.alnolin.utilcommon.AndroidVersionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OngoingWidgetService extends BaseService {

    /**
     * Action codes stored as an int extra under KEY_ACTION and compared in onStartCommand; any
     * other value is ignored.
     */
    private static final int ACTION_START = 12;
    private static final int ACTION_UPDATE = 13;
    private static final int ACTION_EXIT = 14;
    /**
     * The same id is used by startForeground, notify and both cancel paths, so each of them acts
     * on the one ongoing notification.
     */
    private static final int NOTIF_ID = 9999;
    private static final String KEY_ACTION = "action";
    /**
     * Set to true before the async load begins, so a second ACTION_START that arrives while
     * loading is ignored; it goes back to false on exit or when the setup load fails.
     */
    private boolean isRunning = false;

    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    private Notification mNotification;
    private NotificationCompat.Builder mBuilder;


    /**
     * Written on the io thread by the load Observable and read on the main thread by
     * setTextViewsText after the emission.
     */
    private PrayerTime todayPrayerTime;

    public static void start(Context context) {
        Intent intent = new Intent(context, OngoingWidgetService.class);
        intent.putExtra(KEY_ACTION, ACTION_START);
        context.startService(intent);
    }

    /**
     * Unlike start, this goes through startServiceCompat and also sets up the DailyUpdate
     * receiver.
     */
    public static void startOrUpdate(Context context) {
        Intent intent = new Intent(context, OngoingWidgetService.class);
        intent.putExtra(KEY_ACTION, ACTION_UPDATE);
        startServiceCompat(context, intent);
        DailyUpdate.SetupDailyReceiver(context);
    }

    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * Sends ACTION_EXIT so a running instance clears its flag and stops itself, then cancels the
     * daily update and also cancels NOTIF_ID from the caller's context.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, OngoingWidgetService.class);
        intent.putExtra(KEY_ACTION, ACTION_EXIT);
        OngoingWidgetService.startServiceCompat(context, intent);
        DailyUpdate.CancelDailyUpdate(context);
        cancelNotification(context, NOTIF_ID);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system gets a null intent; nothing is rebuilt in that
        // case.
        if (intent == null) {
            return START_STICKY;
        }
        if (intent.hasExtra(KEY_ACTION)) {
            final int x = intent.getIntExtra(KEY_ACTION, ACTION_START);
            if (x == ACTION_START) {
                if (isRunning) {
                    // no action
                    return START_STICKY;
                }
                setupNotificationOnBackground();
            } else if (x == ACTION_UPDATE) {
                // When running, only the texts are refreshed on the existing views; otherwise the
                // notification is built from scratch.
                if (isRunning) {
                    updateNotificationOnBackground();
                } else {
                    setupNotificationOnBackground();
                }
            } else if (x == ACTION_EXIT) {
                // The flag is cleared first so that a later start or update builds a new
                // notification rather than skipping or refreshing the old one.
                setRunning(false);
                cancelNotification();
                stopSelf();
            }
        }
        return START_STICKY;
    }

    private void setRunning(boolean b) {
        isRunning = b;
    }

    private void setupNotificationOnBackground() {
        // The flag is set before subscribing, not when the load finishes, which is what lets
        // onStartCommand drop duplicate starts during loading.
        setRunning(true);
        setupInfoObjectsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setUpNotification, i -> {
                    // Resetting the flag lets the next ACTION_START retry; the update path below
                    // only prints the error and leaves the flag true.
                    i.printStackTrace();
                    setRunning(false);
                });
    }

    private void updateNotificationOnBackground() {
        setRunning(true);
        setupInfoObjectsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateNotification, Throwable::printStackTrace);
    }

    private Observable<City> setupInfoObjectsObservable() {
        return Observable.create(emitter -> {
            try {

                // When the DAO has no row for today, every time is set to "00:00", so
                // setTextViewsText always has non-null strings to show.
                todayPrayerTime = PrayerTime.GetTodayPrayertime(MyApp.Companion.getInstance().getSession().getPrayerTimeDao());
                if (todayPrayerTime == null) {
                    todayPrayerTime = new PrayerTime();
                    todayPrayerTime.setGunes("00:00");
                    todayPrayerTime.setImsak("00:00");
                    todayPrayerTime.setOgle("00:00");
                    todayPrayerTime.setYatsi("00:00");
                    todayPrayerTime.setAksam("00:00");
                    todayPrayerTime.setIkindi("00:00");
                }
                City city = EasySharedPreferences.GetCity(getApplicationContext());
                // A missing city becomes a City with empty values, so the city text view shows an
                // empty name.
                if (city == null)
                    city = new City("", "");
                emitter.onNext(city);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    private void setUpNotification(City city) {
        callStartForeGround();
        // The views are created after the first callStartForeGround; the call at the end of
        // setTextViewsText posts the notification again with these filled views.
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.ongoing_notification_layout);
        mRemoteViews.setImageViewResource(R.id.imageView, R.drawable.ic_launcher);
        setTextViewsText(city);
    }

    private void setTextViewsText(City city) {
        // Values go into the six time views and fixed localized labels go into textView21 to
        // textView26, in the same order: imsak, gunes, ogle, ikindi, aksam, yatsi.
        mRemoteViews.setTextViewText(R.id.imsak, todayPrayerTime.getImsak());
        mRemoteViews.setTextViewText(R.id.gunes, todayPrayerTime.getGunes());
        mRemoteViews.setTextViewText(R.id.ogle, todayPrayerTime.getOgle());
        mRemoteViews.setTextViewText(R.id.ikindi, todayPrayerTime.getIkindi());
        mRemoteViews.setTextViewText(R.id.aksam, todayPrayerTime.getAksam());
        mRemoteViews.setTextViewText(R.id.yatsi, todayPrayerTime.getYatsi());

        mRemoteViews.setTextViewText(R.id.textView21, getString(R.string.Imsak));
        mRemoteViews.setTextViewText(R.id.textView22, getString(R.string.Gunes));
        mRemoteViews.setTextViewText(R.id.textView23, getString(R.string.Ogle));
        mRemoteViews.setTextViewText(R.id.textView24, getString(R.string.Ikinde));
        mRemoteViews.setTextViewText(R.id.textView25, getString(R.string.Aksam));
        mRemoteViews.setTextViewText(R.id.textView26, getString(R.string.Yatsi));

        mRemoteViews.setTextViewText(R.id.city, city.getName());

        // widget appearance
        int color = EasySharedPreferences.getWidgetBackgroundColor(getContext());
        // The background color is applied to linearLayout1, and the single text color is then
        // applied to the city, the labels and the times.
        mRemoteViews.setInt(R.id.linearLayout1, "setBackgroundColor", color);
        color = EasySharedPreferences.getWidgetTextColor(getContext());
        mRemoteViews.setInt(R.id.city, "setTextColor", color);
        mRemoteViews.setInt(R.id.textView21, "setTextColor", color);
        mRemoteViews.setInt(R.id.textView22, "setTextColor", color);
        mRemoteViews.setInt(R.id.textView23, "setTextColor", color);
        mRemoteViews.setInt(R.id.textView24, "setTextColor", color);
        mRemoteViews.setInt(R.id.textView25, "setTextColor", color);
        mRemoteViews.setInt(R.id.textView26, "setTextColor", color);
        mRemoteViews.setInt(R.id.imsak, "setTextColor", color);
        mRemoteViews.setInt(R.id.gunes, "setTextColor", color);
        mRemoteViews.setInt(R.id.ogle, "setTextColor", color);
        mRemoteViews.setInt(R.id.ikindi, "setTextColor", color);
        mRemoteViews.setInt(R.id.aksam, "setTextColor", color);
        mRemoteViews.setInt(R.id.yatsi, "setTextColor", color);
        // Rebuilds mBuilder or mNotification from the current mRemoteViews and reposts them
        // through startForeground.
        callStartForeGround();
    }

    private void updateNotification(City city) {
        setRunning(true);
        callStartForeGround();
        setTextViewsText(city);
        // Below Honeycomb, callStartForeGround filled mNotification; on newer devices it filled
        // mBuilder, so each branch posts the object that was just rebuilt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getNotificationManager()
                    .notify(NOTIF_ID, mNotification);
        } else {
            getNotificationManager()
                    .notify(NOTIF_ID, mBuilder.build());
        }
    }

    private NotificationManager getNotificationManager() {
        // Fetched lazily on the first use and cached in the field.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    private void cancelNotification() {
        getNotificationManager().cancel(NOTIF_ID);
    }

    public void callStartForeGround() {
        Intent resultIntent = new Intent(this, PrayerTimesActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and the same target, FLAG_UPDATE_CURRENT reuses the existing
        // PendingIntent and replaces its extras rather than creating a second one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent mPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent,
                        flags);
        //Build.VERSION_CODES.HONEYCOMB --> API 11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Use the old and deprecated way
            mNotification = new Notification(R.drawable.ic_launcher,
                    getString(R.string.app_name),
                    System.currentTimeMillis());

            mNotification.contentView = mRemoteViews;
            mNotification.contentIntent = mPendingIntent;
            // 'FLAG_ONGOING_EVENT' makes the notification be on top of the others
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            // The notification cannot be cleared by the user
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
            // Use the default lights
            mNotification.defaults |= Notification.DEFAULT_LIGHTS;
            startForeground(NOTIF_ID, mNotification);
        } else {
            // On Oreo and newer, the channel id comes from MBHNotificationHandler; on older
            // devices, the app name string is passed as the id.
            String NOTIFICATION_CHANNEL_ID = AndroidVersionUtils.isOreoOrMore() ? MBHNotificationHandler.getChannelId(this) : getString(R.string.app_name);
            mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            mBuilder.setAutoCancel(false)
                    .setOngoing(true)
                    .setContentIntent(mPendingIntent)
                    .setContent(mRemoteViews)
                    .setTicker(getString(R.string.app_name));

            // Lollipop and newer devices get the launcher bitmap as the large icon and
            // md_transparent as the small icon; older ones use app_icon_small.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.ic_launcher));
                mBuilder.setSmallIcon(R.drawable.md_transparent);

            } else
                mBuilder.setSmallIcon(R.drawable.app_icon_small);
            startForeground(NOTIF_ID, mBuilder.build());
        }
    }
}
