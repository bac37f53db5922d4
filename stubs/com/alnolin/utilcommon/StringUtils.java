// Stand-in for the not-public com.alnolin.utilcommon.
package com.alnolin.utilcommon;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
