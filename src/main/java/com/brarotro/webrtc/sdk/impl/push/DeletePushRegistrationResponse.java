/*
 * Holds the server's reply to an unregister request; PushRegistrationService treats a null flag as
 * false.
 */
package com.brarotro.webrtc.sdk.impl.push;

public class DeletePushRegistrationResponse {
    private final Boolean unregistered;

    public DeletePushRegistrationResponse(Boolean unregistered) {
        this.unregistered = unregistered;
    }

    Boolean getUnregistered() {
        return unregistered;
    }
}
