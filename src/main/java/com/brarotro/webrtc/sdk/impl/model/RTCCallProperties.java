package com.brarotro.webrtc.sdk.impl.model;

import com.brarotro.webrtc.sdk.api.options.VideoOptions;

public final class RTCCallProperties {

    /**
     * The camera a call falls back to when the requested one is missing.
     */
    public static final VideoOptions.CameraOrientation DEFAULT_VIDEO_CAMERA_ORIENTATION = VideoOptions.CameraOrientation.FRONT;

    private RTCCallProperties() {
    }
}
