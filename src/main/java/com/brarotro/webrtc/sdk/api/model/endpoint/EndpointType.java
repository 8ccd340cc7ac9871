/*
 * The kinds of endpoint a call can reach or come from.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public enum EndpointType {
    WEBRTC, PHONE, VIBER, SIP
}
