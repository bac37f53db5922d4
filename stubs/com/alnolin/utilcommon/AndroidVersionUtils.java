// Stand-in for the not-public com.alnolin.utilcommon: checks of the device's SDK_INT.
package com.alnolin.utilcommon;

import android.os.Build;

public final class AndroidVersionUtils {
    private AndroidVersionUtils() {
    }

    public static boolean isLollipopOrMore() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreoOrMore() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
