package com.brarotro.webrtc.sdk.api.exception;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

/**
 * A call action (mute, DTMF, video) that could not be carried out; the error code says why.
 */
public class ActionFailedException extends Exception {

    private final ErrorCode errorCode;

    public ActionFailedException(ErrorCode errorCode) {
        this(errorCode, null);
    }

    public ActionFailedException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.getDescription(), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
