/*
 * Holds one WebRTC SessionDescription, set once in the constructor and returned unchanged by its
 * getter.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.SessionDescription;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCPublishedVideoConferenceEvent {
    private final SessionDescription description;

    public RTCPublishedVideoConferenceEvent(SessionDescription description) {
        this.description = description;
    }

    public SessionDescription getDescription() {
        return description;
    }
}
