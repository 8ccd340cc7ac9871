/*
 * Record of an incoming application call with final fields: a correlation id, the caller and its
 * display name, an application id, the WebRTC session description and custom string data.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import java.util.Map;

import org.webrtc.SessionDescription;

public class RTCIncomingApplicationCallEvent {

    private final String correlationId;

    private final String from;

    private final String fromDisplayName;

    private final String applicationId;

    private final SessionDescription sessionDescription;

    /**
     * Stored by reference, so changes made through the caller's map or through getCustomData stay
     * visible here; final only stops the field from being reassigned.
     */
    private final Map<String, String> customData;

    /**
     * Assigns every argument without checks, so any of them may be null.
     */
    public RTCIncomingApplicationCallEvent(String correlationId, String from, String fromDisplayName, String applicationId, SessionDescription sessionDescription, Map<String, String> customData) {
        this.correlationId = correlationId;
        this.from = from;
        this.fromDisplayName = fromDisplayName;
        this.applicationId = applicationId;
        this.sessionDescription = sessionDescription;
        this.customData = customData;
    }

    public String getCorrelationId () {
        return correlationId;
    }

    public String getFrom() {
        return from;
    }

    public String getFromDisplayName() {
        return fromDisplayName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public SessionDescription getSessionDescription() {
        return sessionDescription;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
