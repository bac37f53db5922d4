// Stand-in for Firebase Authentication's FirebaseUser: the local user.
package com.google.firebase.auth;

/**
 * Only uid, anonymity and display name; Firebase's user also gives email, photo URL and ID tokens.
 */
public class FirebaseUser {
    private final String uid;
    private final boolean anonymous;
    private final String displayName;

    FirebaseUser(String uid, boolean anonymous, String displayName) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }
}
