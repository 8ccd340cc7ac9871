package com.brarotro.webrtc.sdk.impl.push;

/**
 * The body of an updated registration; only the HTTP status is read.
 */
public class UpdatePushRegistrationResponse {
}
