/*
 * Static helpers around the signed-in Firebase user. logout ends the social sign-in recorded in
 * preferences and then the Firebase session. The other methods read the current user, whether it
 * is anonymous, its UID and the instance token. Each call queries FirebaseAuth afresh instead of
 * keeping the user.
 */
package com.privinia.prayertimes.activities.halaka;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.alnolin.utilcommon.sociallogin.OnSignOutFinishedListener;
import com.alnolin.utilcommon.sociallogin.facebook.FacebookHelper;
import com.alnolin.utilcommon.sociallogin.facebook.FacebookListener;
import com.alnolin.utilcommon.sociallogin.google.GoogleHelper;
import com.alnolin.utilcommon.sociallogin.google.GoogleListener;

public class LoginHelper {
    /**
     * The private constructor leaves only the static methods for use.
     */
    private LoginHelper() {
    }

    /**
     * The listener may be null, as HalakasMainActivity passes it. It receives true from a
     * provider's sign-out callback, and false when the Google sign-out throws or the stored type
     * is neither f nor g.
     */
    public static void logout(AppCompatActivity activity, OnSignOutFinishedListener onSignOutFinishedListener) {
        String socialLoginType = EasySharedPreferences.getSocialLoginType(activity);
        switch (socialLoginType) {
            case "f":
                FacebookHelper.performSignOut(new FacebookListener() {
                    @Override
                    public void onFbSignInSuccess(String accessToken, String refreshToken) {

                    }

                    @Override
                    public void onFbSignInFail(String error) {

                    }

                    @Override
                    public void onFBSignOut() {
                        if (onSignOutFinishedListener != null)
                            onSignOutFinishedListener.signOutFinished(true);
                    }
                });
                break;
            case "g":
                try {
                    GoogleHelper.perforumSignOut(activity, new GoogleListener() {
                        @Override
                        public void onGoogleAuthSignIn(String profObject, String userName, String emailAddress) {

                        }

                        @Override
                        public void onGoogleAuthSignOut() {
                            if (onSignOutFinishedListener != null)
                                onSignOutFinishedListener.signOutFinished(true);
                        }

                        @Override
                        public void onGoogleAuthSignInFailed(String errorString) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onSignOutFinishedListener != null)
                        onSignOutFinishedListener.signOutFinished(false);
                }
                break;
            default:
                if (onSignOutFinishedListener != null)
                    onSignOutFinishedListener.signOutFinished(false);
                break;
        }
        // These two steps run straight after the provider sign-out is started, without waiting for
        // its callback, so preferences and the Firebase session are cleared whichever branch ran.
        EasySharedPreferences.clearSocialInfo(activity);
        FirebaseAuth.getInstance().signOut();
    }

    public static boolean IsUserLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * Returns false when nobody is signed in, as well as for a signed-in user who is not
     * anonymous.
     */
    public static boolean IsUserLoggedInAnonymous() {
        boolean  isAnomymous = false;
        if(FirebaseAuth.getInstance().getCurrentUser() != null)
            isAnomymous = FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
        return isAnomymous;
    }

    /**
     * Signs out whoever is current, anonymous or not; with no user, it does nothing.
     */
    public static void LogoutAnonymous() {
        if(FirebaseAuth.getInstance().getCurrentUser() != null)
            FirebaseAuth.getInstance().signOut();
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static String getCurrentUserUID() {
        // Returns an empty string rather than null when nobody is signed in.
        return IsUserLoggedIn() ? getCurrentUser().getUid() : "";
    }

    public static String getFBToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
