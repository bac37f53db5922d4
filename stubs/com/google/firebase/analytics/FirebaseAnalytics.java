// Stand-in for Firebase Analytics: no analytics service is reachable here, so events go to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Names must start with a letter and hold at most 40 letters, digits or underscores. */
    public void logEvent(String name, Bundle params) {
        if (name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) Log.i("FirebaseAnalytics", "Event " + name + ": " + params);
        else Log.w("FirebaseAnalytics", "Event dropped, invalid name: " + name);
    }
}
