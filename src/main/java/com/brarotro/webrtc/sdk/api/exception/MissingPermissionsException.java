package com.brarotro.webrtc.sdk.api.exception;

/**
 * A runtime permission the action needs has not been granted.
 */
public class MissingPermissionsException extends Exception {

    public MissingPermissionsException(String permission) {
        super(String.format("Missing permission: %s", permission));
    }
}
