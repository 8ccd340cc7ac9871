package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

/**
 * The server refused the local video published to the conference.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCPublishVideoConferenceErrorEvent {

    private final ErrorCode errorCode;

    public RTCPublishVideoConferenceErrorEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
