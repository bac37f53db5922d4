// Stand-in for the not-public com.alnolin.utilcommon Google sign-in: no Google session is kept on
// this device, so signing out reports back at once.
package com.alnolin.utilcommon.sociallogin.google;

import androidx.appcompat.app.AppCompatActivity;

public final class GoogleHelper {
    private GoogleHelper() {
    }

    public static void perforumSignOut(AppCompatActivity activity, GoogleListener listener) {
        listener.onGoogleAuthSignOut();
    }
}
