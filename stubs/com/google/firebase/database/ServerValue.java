// Stand-in for Firebase Realtime Database's ServerValue: the database writes its own time in place of TIMESTAMP,
// and adds an increment's delta to the number it holds.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    public static Object increment(long delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }
}
