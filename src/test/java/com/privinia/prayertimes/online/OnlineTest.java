package com.privinia.prayertimes.online;

import android.os.Looper;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.privinia.prayertimes.AppTest;

import com.privinia.standin.StoriesServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the online tests: the database as its console sees it, and the stand-in server's data. */
abstract class OnlineTest extends AppTest {

    /** Writes JSON at a path, as the console would. */
    static void put(String path, String json) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(new Gson().fromJson(json, Object.class));
    }

    /** Stores what the stand-in server answers at a path, as its console would. */
    static void serve(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StoriesServer.start() + path.substring(1)).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            assertEquals(204, c.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(String path) {
        Object[] v = {null};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                v[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return v[0];
    }

    /** Signs in with a Google account; returns its uid. */
    static String signIn() {
        String claims = Base64.encodeToString("{\"sub\":\"1\",\"name\":\"Ali Veli\"}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("e30." + claims + ".x", null));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
