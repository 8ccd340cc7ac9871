package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

/**
 * The call ended, locally or by the server; the error code says why.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCHangupEvent {

    private final ErrorCode errorCode;

    public RTCHangupEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
