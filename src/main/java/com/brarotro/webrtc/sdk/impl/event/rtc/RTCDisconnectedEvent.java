/*
 * Carries a single reason string for a disconnection; the constructor and the chaining setter
 * store it without checks, null included.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

public class RTCDisconnectedEvent {
    private String reason;


    public RTCDisconnectedEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public RTCDisconnectedEvent setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
