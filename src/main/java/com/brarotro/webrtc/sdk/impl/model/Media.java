package com.brarotro.webrtc.sdk.impl.model;

/**
 * The media a call offers or answers with, sent as JSON in call requests.
 */
public class Media {

    private final AudioMedia audio;
    private final VideoMedia video;

    public Media(AudioMedia audio, VideoMedia video) {
        this.audio = audio;
        this.video = video;
    }
}
