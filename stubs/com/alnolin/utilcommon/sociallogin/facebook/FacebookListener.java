// Stand-in for the not-public com.alnolin.utilcommon Facebook sign-in.
package com.alnolin.utilcommon.sociallogin.facebook;

public interface FacebookListener {
    void onFbSignInSuccess(String accessToken, String refreshToken);

    void onFbSignInFail(String error);

    void onFBSignOut();
}
