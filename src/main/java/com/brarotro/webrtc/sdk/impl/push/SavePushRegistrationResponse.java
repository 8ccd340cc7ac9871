package com.brarotro.webrtc.sdk.impl.push;

/**
 * The body of a saved registration; only the HTTP status is read.
 */
public class SavePushRegistrationResponse {
}
