// Stand-in for Lingver's locale store: keeps the chosen locale in shared preferences.
package com.yariksoffice.lingver.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Unlike Lingver's store, this keeps no flag for following the system locale.
 */
public class PreferenceLocaleStore {
    private static final String KEY = "language";
    private final SharedPreferences prefs;
    private final Locale defaultLocale;

    public PreferenceLocaleStore(Context context, Locale defaultLocale) {
        prefs = context.getSharedPreferences("lingver", Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    public Locale getLocale() {
        String tag = prefs.getString(KEY, null);
        return tag == null ? defaultLocale : Locale.forLanguageTag(tag);
    }

    public void persistLocale(Locale locale) {
        prefs.edit().putString(KEY, locale.toLanguageTag()).apply();
    }
}
