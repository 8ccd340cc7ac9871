package com.brarotro.webrtc.sdk.api.model;

/**
 * Why an incoming call is declined: the user refused it, or answering it failed.
 */
public enum DeclineType {
    BUSY, ERROR
}
