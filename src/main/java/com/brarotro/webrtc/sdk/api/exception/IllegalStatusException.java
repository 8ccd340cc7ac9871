package com.brarotro.webrtc.sdk.api.exception;

/**
 * A call that can't start in the current state: another call in progress, no network, or a
 * missing, invalid or expired token.
 */
public class IllegalStatusException extends Exception {

    public IllegalStatusException(String message) {
        super(message);
    }
}
