package com.brarotro.webrtc.sdk.impl.push;

/**
 * Gson turns this into the unregister request body.
 */
public class DeletePushRegistrationRequest {

    private final String deviceToken;

    public DeletePushRegistrationRequest(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
