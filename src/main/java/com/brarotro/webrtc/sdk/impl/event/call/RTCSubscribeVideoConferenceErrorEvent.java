/*
 * Wraps the ErrorCode of a failed video subscription; it is set once and never changed.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

/**
 * The server could not send the conference's video.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCSubscribeVideoConferenceErrorEvent {

    private final ErrorCode errorCode;

    public RTCSubscribeVideoConferenceErrorEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
