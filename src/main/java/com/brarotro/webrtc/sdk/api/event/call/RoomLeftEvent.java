/*
 * Immutable holder for leaving a room: the ErrorCode giving the reason and the TotalMediaStats
 * collected, both fixed at construction and exposed read-only.
 */
package com.brarotro.webrtc.sdk.api.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;

public class RoomLeftEvent {

    private final ErrorCode errorCode;
    private final TotalMediaStats totalMediaStats;

    public RoomLeftEvent(ErrorCode errorCode, TotalMediaStats totalMediaStats) {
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
