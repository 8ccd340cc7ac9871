/*
 * Forms the body of the push-registration save request: the device token, an optional push config
 * id, and fixed device details filled from android.os.Build when the object is created. The
 * one-argument constructor leaves pushConfigId null.
 */
package com.brarotro.webrtc.sdk.impl.push;

import android.os.Build;

public class SavePushRegistrationRequest {

    private final String deviceToken;
    private final String pushConfigId;
    private final String deviceType = "ANDROID";
    private final String deviceManufacturer = Build.MANUFACTURER;
    private final String deviceModel = Build.MODEL;

    public SavePushRegistrationRequest(String deviceToken) {
        this(deviceToken, null);
    }
    public SavePushRegistrationRequest(String deviceToken, String pushConfigId) {
        this.deviceToken = deviceToken;
        this.pushConfigId = pushConfigId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
    public String getPushConfigId() {
        return pushConfigId;
    }
}
