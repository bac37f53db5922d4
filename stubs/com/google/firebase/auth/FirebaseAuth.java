// Stand-in for Firebase Authentication: a local user of this install, kept in the app's preferences.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseAuth {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private final SharedPreferences prefs;

    private FirebaseAuth(Context context) {
        prefs = context.getSharedPreferences("com.google.firebase.auth.local", Context.MODE_PRIVATE);
    }

    /**
     * Firebase hands out one instance per app; here each call makes a new one, though all of them
     * share the same preferences.
     */
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, prefs.getBoolean("anonymous", true), prefs.getString("name", null));
    }

    /** Keeps a signed-in anonymous user; otherwise starts a new one. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = getCurrentUser();
        if (user == null || !user.isAnonymous()) {
            SecureRandom random = new SecureRandom();
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
            user = signIn(uid.toString(), true, null);
        }
        // The task is already complete and cannot fail, since no server is asked, unlike
        // Firebase's sign-in tasks.
        return Tasks.forResult(new AuthResult(user));
    }

    /** The same provider account always gets the same uid. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forResult(new AuthResult(signIn(credential.uid(), false, credential.name)));
    }

    public void signOut() {
        prefs.edit().clear().apply();
    }

    private FirebaseUser signIn(String uid, boolean anonymous, String name) {
        prefs.edit().putString("uid", uid).putBoolean("anonymous", anonymous).putString("name", name).apply();
        return new FirebaseUser(uid, anonymous, name);
    }
}
