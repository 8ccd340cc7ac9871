/*
 * Immutable holder for one ErrorCode, fixed in the constructor and read through the getter. A null
 * is stored unchanged.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCPublishVideoCallErrorEvent {

    private final ErrorCode errorCode;

    public RTCPublishVideoCallErrorEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
