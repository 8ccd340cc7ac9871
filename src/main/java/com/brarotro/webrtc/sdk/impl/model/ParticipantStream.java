/*
 * Links a media stream, identified by its mid and VideoType, to the participant it belongs to. The
 * mid and type are fixed at construction, while setParticipant can replace the participant later.
 */
package com.brarotro.webrtc.sdk.impl.model;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;

public class ParticipantStream {

    private final String mid;
    private final VideoType type;
    private Participant participant;

    public ParticipantStream(String mid, Participant participant, VideoType type) {
        this.mid = mid;
        this.participant = participant;
        this.type = type;
    }

    public String getMid() {
        return mid;
    }

    public VideoType getType() {
        return type;
    }

    public Participant getParticipant() {
        return participant;
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
    }
}
