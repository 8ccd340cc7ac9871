/*
 * Immutable pairing of an incoming application call with the string key-value custom data that
 * came with it, both stored exactly as given to the constructor.
 */
package com.brarotro.webrtc.sdk.api.event.rtc;

import com.brarotro.webrtc.sdk.api.call.IncomingApplicationCall;

import java.util.Map;

public class IncomingApplicationCallEvent {

    private final IncomingApplicationCall incomingApplicationCall;
    private final Map<String, String> customData;

    public IncomingApplicationCallEvent(IncomingApplicationCall incomingApplicationCall, Map<String, String> customData) {
        this.incomingApplicationCall = incomingApplicationCall;
        this.customData = customData;
    }

    public IncomingApplicationCall getIncomingApplicationCall() {
        return incomingApplicationCall;
    }

    /**
     * Returns the same map reference the constructor received, so changes made through it by
     * either side are visible to the other.
     */
    public Map<String, String> getCustomData() {
        return customData;
    }
}
