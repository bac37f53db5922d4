// Stand-in for OneSignal (no push service here): this device's subscription.
package com.onesignal;

public final class OSDevice {
    private final String userId;

    OSDevice(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
