/*
 * Holds the data of an established connection: an identity, the ICE servers, an API URL and a log
 * level parsed from text. Two of the setters return this for chaining, while the other two return
 * void.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.logging.LogLevel;

import java.util.List;

public class RTCConnectedEvent {
    private String identity;
    private List<IceServer> iceServers;
    private String apiUrl;
    private LogLevel logLevel;

    public RTCConnectedEvent(String identity, List<IceServer> iceServers, String apiUrl, String logLevel) {
        this.identity = identity;
        this.iceServers = iceServers;
        this.apiUrl = apiUrl;

        try {
            // Enum valueOf needs an exact, case-sensitive constant name; a null or unmatched
            // string throws, and the catch falls back to ERROR, so for example a null level yields
            // ERROR instead of making the constructor fail.
            this.logLevel = LogLevel.valueOf(logLevel);
        } catch (Exception ex) {
            this.logLevel = LogLevel.ERROR;
        }
    }

    public String getIdentity() {
        return identity;
    }

    public RTCConnectedEvent setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public List<IceServer> getIceServers() {
        return iceServers;
    }

    public RTCConnectedEvent setIceServers(List<IceServer> iceServers) {
        this.iceServers = iceServers;
        return this;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
