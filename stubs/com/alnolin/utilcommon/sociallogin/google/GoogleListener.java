// Stand-in for the not-public com.alnolin.utilcommon Google sign-in.
package com.alnolin.utilcommon.sociallogin.google;

public interface GoogleListener {
    void onGoogleAuthSignIn(String profObject, String userName, String emailAddress);

    void onGoogleAuthSignOut();

    void onGoogleAuthSignInFailed(String errorString);
}
