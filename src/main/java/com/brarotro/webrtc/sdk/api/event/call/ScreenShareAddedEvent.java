/*
 * Holds the screen-share track that was added, in a final field set by the constructor and
 * returned unchanged by getTrack.
 */
package com.brarotro.webrtc.sdk.api.event.call;

import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;

/**
 * A screen share video track was added.
 */
public class ScreenShareAddedEvent {

    private final RTCVideoTrack track;

    public ScreenShareAddedEvent(RTCVideoTrack track) {
        this.track = track;
    }

    public RTCVideoTrack getTrack() {
        return track;
    }
}
