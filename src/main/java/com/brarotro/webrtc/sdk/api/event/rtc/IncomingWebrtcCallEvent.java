/*
 * Immutable pairing of an incoming WebRTC call with its string key-value custom data, both stored
 * as passed to the constructor.
 */
package com.brarotro.webrtc.sdk.api.event.rtc;

import com.brarotro.webrtc.sdk.api.call.IncomingWebrtcCall;

import java.util.Map;

public class IncomingWebrtcCallEvent {

    private final IncomingWebrtcCall incomingWebrtcCall;
    private final Map<String, String> customData;

    public IncomingWebrtcCallEvent(IncomingWebrtcCall incomingWebrtcCall, Map<String, String> customData) {
        this.incomingWebrtcCall = incomingWebrtcCall;
        this.customData = customData;
    }

    public IncomingWebrtcCall getIncomingWebrtcCall() {
        return incomingWebrtcCall;
    }

    /**
     * Returns the very map given to the constructor rather than a copy, so mutations are shared.
     */
    public Map<String, String> getCustomData() {
        return customData;
    }
}
