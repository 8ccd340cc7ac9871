/*
 * Immutable holder for one Endpoint, fixed in the constructor and read through the getter. A null
 * is stored unchanged.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCParticipantStoppedTalkingEvent {

    private final Endpoint endpoint;

    public RTCParticipantStoppedTalkingEvent(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }
}
