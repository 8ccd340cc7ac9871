/*
 * Carries either one ICE candidate or the end of the candidate stream. The no-argument constructor
 * gives completed true with a null candidate, and the other gives completed false with the
 * candidate. Both setters return this, so calls can be chained.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.IceCandidate;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCTrickleIceEvent {

    private boolean completed;
    private IceCandidate candidate;

    public RTCTrickleIceEvent() {
        this.completed = true;
        this.candidate = null;
    }

    public RTCTrickleIceEvent(IceCandidate candidate) {
        this.completed = false;
        this.candidate = candidate;
    }

    public boolean isCompleted() {
        return completed;
    }

    // Changes the flag alone, so completed and candidate no longer have to agree as the
    // constructors set them.
    public RTCTrickleIceEvent setCompleted(boolean completed) {
        this.completed = completed;
        return this;
    }

    public IceCandidate getCandidate() {
        return candidate;
    }

    public RTCTrickleIceEvent setCandidate(IceCandidate candidate) {
        this.candidate = candidate;
        return this;
    }
}
