/*
 * Immutable holder for the outcome of an ended call: the ErrorCode describing why it ended and the
 * TotalMediaStats gathered for it, both fixed at construction.
 */
package com.brarotro.webrtc.sdk.api.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;

public class CallHangupEvent {

    private final ErrorCode errorCode;
    private final TotalMediaStats totalMediaStats;

    public CallHangupEvent(ErrorCode errorCode, TotalMediaStats totalMediaStats) {
        this.errorCode = errorCode;
        this.totalMediaStats = totalMediaStats;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the TotalMediaStats object given to the constructor, despite the audio wording in
     * the method name.
     */
    public TotalMediaStats getSummaryAudioStats() {
        return totalMediaStats;
    }
}
