package com.brarotro.webrtc.sdk.api.model.video;

import org.webrtc.VideoTrack;

/**
 * A local or remote video track of a call.
 */
public class RTCVideoTrack {

    private final VideoTrack videoTrack;

    public RTCVideoTrack(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    public VideoTrack getVideoTrack() {
        return videoTrack;
    }
}
