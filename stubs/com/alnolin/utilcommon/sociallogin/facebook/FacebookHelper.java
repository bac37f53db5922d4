// Stand-in for the not-public com.alnolin.utilcommon Facebook sign-in: no Facebook service is
// reachable, so sign-in hands back this device's local account and signing out reports back at once.
package com.alnolin.utilcommon.sociallogin.facebook;

import android.app.Activity;
import android.content.Intent;

import com.alnolin.utilcommon.sociallogin.LocalAccount;

public final class FacebookHelper {
    private final FacebookListener listener;

    public FacebookHelper(FacebookListener listener) {
        this.listener = listener;
    }

    /** The access token names the local account. */
    public void performSignIn(Activity activity) {
        listener.onFbSignInSuccess("facebook:" + LocalAccount.get(activity).id, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void performSignOut(FacebookListener listener) {
        listener.onFBSignOut();
    }
}
