package com.brarotro.webrtc.sdk.impl.model;

/**
 * The video part of a call request's media, sent as JSON: whether the camera is on.
 */
public class VideoMedia {

    private final boolean camera;

    public VideoMedia(boolean camera) {
        this.camera = camera;
    }
}
