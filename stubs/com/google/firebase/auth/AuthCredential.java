// Stand-in for Firebase Authentication's AuthCredential: the provider account that a sign-in proved.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AuthCredential {
    private final String provider;
    private final String account;
    final String name;

    AuthCredential(String provider, String account, String name) {
        this.provider = provider;
        this.account = account;
        this.name = name;
    }

    String uid() {
        return UUID.nameUUIDFromBytes((provider + ":" + account).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
    }
}
