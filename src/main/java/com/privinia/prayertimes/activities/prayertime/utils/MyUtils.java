/*
 * Static helpers used across the app: stream copying and single-entry zip reading, network checks,
 * a no-connection dialog, and date and orientation helpers. It also covers random ints, a wake
 * lock that turns the screen on, and an app restart. Most methods stand alone. The shared state is
 * the static wakeLock, which acquire replaces and release clears; acquire first releases any lock
 * still held, so this class holds at most one lock at a time.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.privinia.prayertimes.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MyUtils {

    /**
     * Holds the screen wake lock taken by acquire, or null when none is held.
     */
    private static PowerManager.WakeLock wakeLock;
    private static final String TAG = "MyUtils";

    /**
     * Copies inputStream into outputStream in 1 KB chunks, then closes both, output first, even if
     * copying throws. The inner finally still closes the input when closing the output fails.
     */
    public static void writeExtractedFileToDisk(InputStream inputStream, OutputStream outputStream)
            throws IOException {


        int length;
        byte[] buffer = new byte[1024];
        try {
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
        } finally {
            try {
                outputStream.close();
            } finally {
                inputStream.close();
            }
        }
    }

    /**
     * Moves the zip stream to its first entry and returns it, so reading from the result yields
     * that entry's bytes, for example when passed to writeExtractedFileToDisk. Later entries are
     * never visited. An archive with no entries returns null. The result wraps zipFileStream, so
     * closing it closes both.
     */
    public static ZipInputStream getFileFromZip(InputStream zipFileStream) throws IOException {
        ZipInputStream zis = new ZipInputStream(zipFileStream);
        ZipEntry currentEntry;
        if ((currentEntry = zis.getNextEntry()) != null) {
            String name = currentEntry.getName();
            Log.w(TAG, "extracting file: '" + name + "'...");
            return zis;
        }
        return null;
    }

    public static String convertStreamToString(InputStream is) {
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream, decoded with the platform default charset. An empty stream makes next throw
        // NoSuchElementException.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.next();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
        // True while the active network is connected or still connecting. With no active network
        // it returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Scans every network the system reports and returns true when a Wi-Fi or mobile network is
     * fully connected. Unlike isNetworkAvailable, networks that are only connecting do not count.
     */
    public static boolean haveInternetConnection(Context context) {
        boolean WIFI = false;
        boolean MOBILE = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    WIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    MOBILE = true;
        }
        return WIFI || MOBILE;
    }

    /**
     * Builds the no-connection dialog but does not show it. The positive button opens wireless
     * settings and finishes the screen, so context must be an Activity or the cast throws. The
     * negative button ends the process.
     */
    public static AlertDialog showAlertDialogTakeUserToSettingsOfWifi(final Context
                                                                              context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(R.string.dialog_no_internet_title);

        // Setting Dialog Message
        alertDialog.setMessage(context.getResources().getString(R.string.dialog_no_internet_msg));

        // The back key and outside taps cannot dismiss it, which leaves only the two buttons.
        alertDialog.setCancelable(false);

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString
                (R.string.dialog_no_internet_settings_btn), new DialogInterface.OnClickListener
                () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                ((Activity) context).finish();

            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString
                (R.string.dialog_no_internet_exit_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });

        return alertDialog;
    }

    public static String getTarihString() {
        // Gives a four-digit year, abbreviated month name, two-digit day and short weekday name,
        // with the names in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MMM/dd EE", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        return sdf.format(date);
    }


    public static boolean isOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
    }

    /**
     * Portrait takes the window out of fullscreen. Any other orientation, including undefined,
     * makes it fullscreen. Each branch clears the opposite flag first, so the two flags are never
     * set together.
     */
    public static void makeItFullscreenIfLandscape(Activity activity) {
        if (isOrientationPortrait(activity)) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns a value in [min, max] inclusive. For example, min 1 and max 200 calls nextInt(200),
     * which gives 0..199, and adding 1 gives 1..200. max must be at least min, or nextInt throws.
     */
    public static int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * True when the device API level is at or above versionNo.
     */
    public static boolean checkSdkVersionHigherThanThis(int versionNo) {
        return Build.VERSION.SDK_INT >= versionNo;
    }

    /**
     * Decodes the resource at its density-scaled size. decodeResource returns null when the
     * resource is not a decodable bitmap, such as a vector drawable.
     */
    public static Bitmap convertDrawableToBitmap(Context context, int drawableResId) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                drawableResId);
        return icon;
    }

    /**
     * Looks up a drawable by its resource name in this package. getIdentifier returns 0 when no
     * such drawable exists.
     */
    private static int getDrawableId(Context ctx, String id) {
        int thumbnail = ctx.getResources().getIdentifier(id, "drawable",
                ctx.getPackageName());
        return thumbnail;
    }

    /**
     * Matches the service's fully qualified class name against the running services the system
     * reports. Since Android 8.0 that list holds only this app's own services.
     */
    public static boolean isServiceRunning(Context ctx, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wakes the screen only when it is off. Any lock from an earlier call is released first. A
     * full wake lock then turns the screen on and keeps it lit briefly after release; it is held
     * with no timeout until release is called.
     */
    public static void acquire(Context context) {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager powerManager = pm;
        // When the screen is already on, no lock is taken and wakeLock stays null.
        if (!powerManager.isScreenOn()) {
            wakeLock = ((PowerManager)
                    powerManager).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "PrayerTimes");

            wakeLock.acquire();
        }
    }

    /**
     * When no lock is held, this only clears the field.
     */
    public static void release() {
        if (wakeLock != null)
            wakeLock.release();
        wakeLock = null;
    }

    /**
     * Returns defaultVal for any text that is not a base-10 int, including null, empty text, or
     * values outside the int range such as 5000000000. Leading zeros are accepted, so "09" gives
     * 9.
     */
    public static int TryParseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Schedules the launcher activity to start 100 ms from now, then ends the process with
     * System.exit(0) so the app returns in a fresh process. Every failure path, and any exception,
     * is only logged, and the app keeps running.
     */
    public static void restartApp(Context context) {
        try {
            if (context != null) {
                //check if the context is given
                //fetch the packagemanager so we can get the default launch activity
                // (you can replace this intent with any other activity if you want
                PackageManager pm = context.getPackageManager();
                //check if we got the PackageManager
                if (pm != null) {
                    //create the intent with the default start activity for your application
                    Intent mStartActivity = pm.getLaunchIntentForPackage(
                            context.getPackageName()
                    );
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        //create a pending intent so the application is restarted after System.exit(0) was called.
                        // We use an AlarmManager to call this intent in 100ms
                        int mPendingIntentId = 223344;
                        PendingIntent mPendingIntent = PendingIntent
                                .getActivity(context, mPendingIntentId, mStartActivity,
                                        PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // An RTC alarm does not wake a sleeping device, so the relaunch fires when
                        // the device next wakes.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        //kill the application
                        System.exit(0);
                    } else {
                        Log.e("do Restart", "Was not able to restart application, " +
                                "mStartActivity null");
                    }
                } else {
                    Log.e("do Restart", "Was not able to restart application, PM null");
                }
            } else {
                Log.e("do Restart", "Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            Log.e("do Restart", "Was not able to restart application");
        }
    }
}
