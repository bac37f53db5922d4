/*
 * Static checks of the device's API level, each true when the device runs that version or a newer
 * one.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import android.os.Build;

public final class AndroidVersionUtils {

    public static boolean isLollipopOrMore(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrMore(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isRorMore(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isOreoOrMore(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The private constructor keeps this holder of static checks from being instantiated.
     */
    private AndroidVersionUtils() {
        super();
    }
}
