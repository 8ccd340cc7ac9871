/*
 * Holds the camera video track that was added, in a final field set by the constructor and
 * returned unchanged by getTrack.
 */
package com.brarotro.webrtc.sdk.api.event.call;

import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;

/**
 * A camera video track was added.
 */
public class CameraVideoAddedEvent {

    private final RTCVideoTrack track;

    public CameraVideoAddedEvent(RTCVideoTrack track) {
        this.track = track;
    }

    public RTCVideoTrack getTrack() {
        return track;
    }
}
