// Stand-in for Lingver: applies the stored locale to the app's resources and to each activity's.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.yariksoffice.lingver.store.PreferenceLocaleStore;

import java.util.Locale;

public class Lingver {
    private static Lingver instance;
    private final Application application;
    private final PreferenceLocaleStore store;

    private Lingver(Application application, PreferenceLocaleStore store) {
        this.application = application;
        this.store = store;
    }

    public static Lingver init(Application application, PreferenceLocaleStore store) {
        instance = new Lingver(application, store);
        apply(application, store.getLocale());
        // Only activity callbacks are registered here, unlike Lingver, which also registers
        // component callbacks on the application so it can reapply the stored locale after a
        // configuration change; in this stub such a change keeps whatever locale the system
        // supplies.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity, store.getLocale());
                resetTitle(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) throw new IllegalStateException("Lingver.init was not called");
        return instance;
    }

    /**
     * Unlike Lingver, this only persists and applies the locale; it does not also turn off
     * following the system locale.
     */
    public void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        store.persistLocale(locale);
        apply(application, locale);
        apply(context, locale);
    }

    /** The title was read from the manifest's label before the locale applied; reads it again. */
    private static void resetTitle(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            int label = info.labelRes != 0 ? info.labelRes : info.applicationInfo.labelRes;
            if (label != 0) activity.setTitle(label);
        } catch (PackageManager.NameNotFoundException e) {
            // An activity that the manifest does not list keeps its title.
        }
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
