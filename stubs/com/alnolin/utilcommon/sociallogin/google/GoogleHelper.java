// Stand-in for the not-public com.alnolin.utilcommon Google sign-in: no Google service is reachable,
// so sign-in hands back this device's local account and signing out reports back at once.
package com.alnolin.utilcommon.sociallogin.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.alnolin.utilcommon.sociallogin.LocalAccount;

import java.nio.charset.StandardCharsets;

public final class GoogleHelper {
    private final Activity activity;
    private final GoogleListener listener;

    public GoogleHelper(Activity activity, GoogleListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The account's id token (a JWT naming the account) goes first, then its name and e-mail. */
    public void performSignIn(Activity activity) {
        LocalAccount account = LocalAccount.get(activity);
        String claims = "{\"sub\":\"" + account.id + "\",\"name\":\"" + account.name + "\"}";
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".local";
        listener.onGoogleAuthSignIn(idToken, account.name, account.email);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void perforumSignOut(AppCompatActivity activity, GoogleListener listener) {
        listener.onGoogleAuthSignOut();
    }
}
