/*
 * Forms the body of the token-update request, pairing the previously saved device token with the
 * one issued after a refresh.
 */
package com.brarotro.webrtc.sdk.impl.push;

public class UpdatePushRegistrationRequest {

    private final String oldDeviceToken;
    private final String newDeviceToken;

    public UpdatePushRegistrationRequest(String oldToken, String newToken) {
        this.oldDeviceToken = oldToken;
        this.newDeviceToken = newToken;
    }

    public String getOldDeviceToken() {
        return oldDeviceToken;
    }

    public String getNewDeviceToken() {
        return newDeviceToken;
    }
}
