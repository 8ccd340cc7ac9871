/*
 * Immutable holder for one ErrorCode, fixed in the constructor and read through the getter. A null
 * is stored as given.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCDialogFailedEvent {

    private final ErrorCode errorCode;

    public RTCDialogFailedEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
