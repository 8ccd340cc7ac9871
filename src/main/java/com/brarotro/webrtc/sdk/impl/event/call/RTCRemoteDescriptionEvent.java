/*
 * Immutable pair of a WebRTC SessionDescription and an early-media flag, both set in the
 * constructor and read back through getters.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.SessionDescription;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCRemoteDescriptionEvent {

    private final SessionDescription sessionDescription;
    private final boolean isEarlyMedia;

    public RTCRemoteDescriptionEvent(SessionDescription sessionDescription, boolean isEarlyMedia) {
        this.sessionDescription = sessionDescription;
        this.isEarlyMedia = isEarlyMedia;
    }

    public SessionDescription getSessionDescription() {
        return sessionDescription;
    }

    public boolean isEarlyMedia() {
        return isEarlyMedia;
    }
}
