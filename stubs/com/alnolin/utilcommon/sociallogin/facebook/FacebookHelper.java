// Stand-in for the not-public com.alnolin.utilcommon Facebook sign-in: no Facebook session is
// kept on this device, so signing out reports back at once.
package com.alnolin.utilcommon.sociallogin.facebook;

public final class FacebookHelper {
    private FacebookHelper() {
    }

    public static void performSignOut(FacebookListener listener) {
        listener.onFBSignOut();
    }
}
