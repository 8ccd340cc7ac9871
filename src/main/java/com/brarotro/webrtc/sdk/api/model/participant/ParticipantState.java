package com.brarotro.webrtc.sdk.api.model.participant;

/**
 * A participant's state; the server names it in its participant messages.
 */
public enum ParticipantState {
    JOINING, JOINED
}
