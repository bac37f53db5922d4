package com.privinia.prayertimes.activities.language;

import androidx.annotation.DrawableRes;

/** One choosable app language: its code ("tr", "en", ...), shown name and flag icon. */
public class Language {
    private final String code;
    private final String name;
    @DrawableRes
    private final int icon;

    public Language(String code, String name, @DrawableRes int icon) {
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
