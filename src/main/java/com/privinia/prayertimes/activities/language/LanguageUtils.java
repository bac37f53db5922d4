/*
 * Keeps the current language code in a static cache backed by shared preferences. The getters
 * reload from preferences whenever the cache is null or empty, and setLanguage updates the cache
 * and preferences together. The is* checks read the cached field directly.
 */
package com.privinia.prayertimes.activities.language;

import android.content.Context;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

public final class LanguageUtils {
    /**
     * An empty string means "not loaded", so an empty stored value causes a reload on every getter
     * call.
     */
    private static String LANGUAGE = "";

    public static String getLanguage() {
        if (LANGUAGE == null || LANGUAGE.isEmpty()) {
            // Uses the application instance as the context; the overload at 240 uses the caller's
            // context instead.
            LANGUAGE = EasySharedPreferences.GetDefLanguage(MyApp.Companion.getInstance());
        }
        return LANGUAGE;
    }

    public static void setLanguage(String language) {
        LANGUAGE = language;
        EasySharedPreferences.SetDefLanguage(MyApp.Companion.getInstance(), LANGUAGE);
    }

    public static String getLanguage(Context context) {
        if (LANGUAGE == null || LANGUAGE.isEmpty()) {
            LANGUAGE = EasySharedPreferences.GetDefLanguage(context);
        }
        return LANGUAGE;
    }
    
    public static boolean isLanguageSelected() {
        return !getLanguage().isEmpty();
    }
    
    public static boolean isTurkish() {
        // Reads the field without loading it, so before any get or set it is "" and this returns
        // false; contains also matches a code such as "tr-TR".
        return LANGUAGE.contains("tr");
    }

    public static boolean isEnglish() {
        return LANGUAGE.contains("en");
    }

    public static boolean isGerman() {
        return LANGUAGE.contains("de");
    }
    
    
    public static boolean isArabic() {
        return LANGUAGE.contains("ar");
    }

}
