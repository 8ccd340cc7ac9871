package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.IceCandidate;

/**
 * A local ICE candidate to send, or null at the end of gathering, with the request action and
 * the peer connection type it is sent under.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCIceCandidateEvent {

    private final IceCandidate candidate;
    private final String action;
    private final String type;

    public RTCIceCandidateEvent(IceCandidate candidate, String action, String type) {
        this.candidate = candidate;
        this.action = action;
        this.type = type;
    }

    public IceCandidate getCandidate() {
        return candidate;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }
}
