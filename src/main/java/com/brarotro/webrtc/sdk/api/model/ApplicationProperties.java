package com.brarotro.webrtc.sdk.api.model;

/**
 * Application ids the SDK gives meaning to. Calls for the WebRTC application id are WebRTC calls
 * between identities; every other id is an application call.
 */
public enum ApplicationProperties {
    WEBRTC_APPLICATION_ID("webrtc");

    private final String value;

    ApplicationProperties(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
