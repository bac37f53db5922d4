// Part of the sign-in stand-in: the one local account of this device, kept in preferences.
package com.alnolin.utilcommon.sociallogin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class LocalAccount {
    public final String id;
    public final String name;
    public final String email;

    private LocalAccount(String id) {
        this.id = id;
        this.name = "Kullanıcı " + id.substring(0, 4);
        this.email = id.substring(0, 8) + "@local";
    }

    public static LocalAccount get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("local_account", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return new LocalAccount(id);
    }
}
