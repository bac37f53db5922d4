// Stand-in for Firebase Authentication's FacebookAuthProvider.
package com.google.firebase.auth;

import com.alnolin.utilcommon.sociallogin.LocalAccount;
import com.google.firebase.FirebaseApp;

public class FacebookAuthProvider {
    /** The access token names the local account (see FacebookHelper), whose name is the profile name. */
    public static AuthCredential getCredential(String accessToken) {
        String name = LocalAccount.get(FirebaseApp.getInstance().getApplicationContext()).name;
        return new AuthCredential("facebook.com", accessToken, name);
    }
}
