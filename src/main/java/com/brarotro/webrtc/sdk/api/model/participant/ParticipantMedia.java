/*
 * Holds a participant's Audio. The no-argument constructor supplies an Audio built with both flags
 * false.
 */
package com.brarotro.webrtc.sdk.api.model.participant;

public class ParticipantMedia {

    private final Audio audio;

    public ParticipantMedia(Audio audio) {
        this.audio = audio;
    }

    public ParticipantMedia() {
        this.audio = new Audio(false, false);
    }

    public Audio getAudio() {
        return audio;
    }
}
