// Stand-in for Firebase Authentication's GoogleAuthProvider.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleAuthProvider {
    /** A Google ID token is a JWT: its "sub" claim names the account and its "name" claim the profile name. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        String token = idToken != null ? idToken : accessToken;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
                return new AuthCredential("google.com", claims.optString("sub", token), claims.optString("name", null));
            } catch (Exception ignored) {
            }
        }
        return new AuthCredential("google.com", token, null);
    }
}
