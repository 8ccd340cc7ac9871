/*
 * Immutable snapshot of a call participant: a state, a media description and the endpoint it
 * belongs to. A change of state or media therefore needs a new instance.
 */
package com.brarotro.webrtc.sdk.api.model.participant;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;

public class Participant {

    private final ParticipantState state;
    private final ParticipantMedia media;
    private final Endpoint endpoint;

    public Participant(ParticipantState state, ParticipantMedia media, Endpoint endpoint) {
        this.state = state;
        this.media = media;
        this.endpoint = endpoint;
    }

    /**
     * Defaults for a newly seen participant: JOINING state and a media object whose Audio has both
     * flags false.
     */
    public Participant(Endpoint endpoint) {
        this.state = ParticipantState.JOINING;
        this.media = new ParticipantMedia();
        this.endpoint = endpoint;
    }

    public ParticipantState getState() {
        return state;
    }

    public ParticipantMedia getMedia() {
        return media;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }
}
