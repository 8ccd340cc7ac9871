package com.brarotro.webrtc.sdk.api.event.call;

import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;

/**
 * The local camera video track was replaced, as after a camera switch.
 */
public class CameraVideoUpdatedEvent {

    private final RTCVideoTrack track;

    public CameraVideoUpdatedEvent(RTCVideoTrack track) {
        this.track = track;
    }

    public RTCVideoTrack getTrack() {
        return track;
    }
}
