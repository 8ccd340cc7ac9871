/*
 * Pairs a map of ParticipantStream values keyed by string with a WebRTC SessionDescription. The
 * constructor keeps the map reference as given, and the getter returns that same map, so changes
 * made through either are visible to every holder.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.impl.model.ParticipantStream;

import java.util.Map;

import org.webrtc.SessionDescription;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCSubscribedVideoEvent {

    private final Map<String, ParticipantStream> participantStreams;
    private final SessionDescription description;

    public RTCSubscribedVideoEvent(Map<String, ParticipantStream> participantStreams, SessionDescription description) {
        this.participantStreams = participantStreams;
        this.description = description;
    }

    public Map<String, ParticipantStream> getParticipantStreams() {
        return participantStreams;
    }

    public SessionDescription getDescription() {
        return description;
    }
}
