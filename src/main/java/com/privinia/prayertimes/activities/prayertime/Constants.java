/*
 * Shared static configuration: the web service base URL, key and token prefix, plus a per-install
 * client id and token. The id and token are cached in static fields, read from preferences when
 * the cache is empty, and otherwise generated together and persisted. They are generated as a
 * random UUID and the MD5 hex of the prefix plus that UUID. The mutable flags at the end are
 * shared screen state.
 */
package com.privinia.prayertimes.activities.prayertime;

import android.content.Context;

import com.privinia.prayertimes.activities.prayertime.utils.DigestUtils;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import java.util.UUID;

public class Constants {
    public static final String NVWebserviceUtl = "https://api.prayertimes.example/v3/";

    public static final String NV_KEY = "YOUR_API_KEY";

    public static final String NV_TOKEN_PREFIX = "YOUR_TOKEN_PREFIX";
    /**
     * Empty means not yet loaded this process.
     */
    public static String NV_CLIENT_ID = "", NV_TOKEN = "";

    public static String GetUserID(Context context) {
        // Lookup order is the cache, then preferences, then a new id and its matching token, which
        // are saved as a pair.
        if (NV_CLIENT_ID.isEmpty()) {
            NV_CLIENT_ID = EasySharedPreferences.GetUserID(context);
            if (NV_CLIENT_ID.isEmpty()) {
                NV_CLIENT_ID = UUID.randomUUID().toString();
                // md5Hex of prefix + UUID gives a 32-character lowercase hex string.
                NV_TOKEN = DigestUtils.md5Hex(NV_TOKEN_PREFIX + NV_CLIENT_ID);
                EasySharedPreferences.PutUserIDAndToken(context, NV_CLIENT_ID, NV_TOKEN);
            }
        }
        return NV_CLIENT_ID;
    }

    public static String GetUserToken(Context context) {
        if (NV_TOKEN.isEmpty()) {
            NV_TOKEN = EasySharedPreferences.GetUserToken(context);
            if (NV_TOKEN.isEmpty()) {
                // When no token is stored, a fresh id is generated too and replaces the cached id,
                // so the stored id and token always form a matching pair.
                NV_CLIENT_ID = UUID.randomUUID().toString();
                NV_TOKEN = DigestUtils.md5Hex(NV_TOKEN_PREFIX + NV_CLIENT_ID);
                EasySharedPreferences.PutUserIDAndToken(context, NV_CLIENT_ID, NV_TOKEN);
            }
        }
        return NV_TOKEN;
    }

    /**
     * Boxed flags shared across screens; LanguageActivity resets this one to false before leaving.
     */
    public static Boolean IS_ANOTHER_FRAGMENT_OPEN = false;
    public static Boolean IS_AT_HOME = false;
    public static long MinVersion = 1;

}
