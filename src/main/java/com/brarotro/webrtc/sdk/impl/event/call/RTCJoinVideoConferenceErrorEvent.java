package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

/**
 * The server could not put the call's video into the conference.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCJoinVideoConferenceErrorEvent {

    private final ErrorCode errorCode;

    public RTCJoinVideoConferenceErrorEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
