package com.brarotro.webrtc.sdk.impl.model;

/**
 * The audio part of a call request's media, sent as JSON: whether the microphone starts muted.
 */
public class AudioMedia {

    private final boolean muted;

    public AudioMedia(boolean muted) {
        this.muted = muted;
    }
}
