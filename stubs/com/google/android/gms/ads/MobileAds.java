// Stand-in for AdMob (no ads are served here).
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
