package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Wraps a context so that its resources use the app's chosen language. */
public final class LocaleContext {

    private LocaleContext() {
    }

    /** Returns the context unchanged when no language is chosen yet. */
    public static Context wrap(Context context, String lang) {
        if (lang == null || lang.isEmpty()) return context;
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
