/*
 * Immutable holder for an Endpoint and two flags, all set once in the constructor and read through
 * getters.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCParticipantMediaChangedEvent {

    private final Endpoint endpoint;
    // These flags are boxed Boolean and may be null, so a reader must check them before unboxing.
    private final Boolean muted;
    private final Boolean deaf;

    public RTCParticipantMediaChangedEvent(Endpoint endpoint, Boolean muted, Boolean deaf) {
        this.endpoint = endpoint;
        this.muted = muted;
        this.deaf = deaf;

    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public Boolean getMuted() {
        return muted;
    }

    public Boolean getDeaf() {
        return deaf;
    }
}
