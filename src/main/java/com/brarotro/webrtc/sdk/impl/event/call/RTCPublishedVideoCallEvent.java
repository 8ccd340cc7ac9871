/*
 * Holds one WebRTC SessionDescription, set once in the constructor and returned unchanged by the
 * getter.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.SessionDescription;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCPublishedVideoCallEvent {
    private final SessionDescription description;

    public RTCPublishedVideoCallEvent(SessionDescription description) {
        this.description = description;
    }

    public SessionDescription getDescription() {
        return description;
    }
}
