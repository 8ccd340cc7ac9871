/*
 * Records when a call starts, is established and ends, and derives the call's length in whole
 * seconds from the established time; join is an alias for establish.
 */
package com.brarotro.webrtc.sdk.impl.model;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CallDuration {

    private Date startTime;
    private Date establishTime;
    private Date endTime;

    public CallDuration() {
        setStartTime(new Date());
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEstablishTime() {
        return establishTime;
    }

    public Date getJoinTime() {
        return getEstablishTime();
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Returns 0 before establishment, otherwise the seconds from establishment to the end, or to
     * now while the call is still open; for example, established at 10:00:00.000 and ended at
     * 10:01:30.900 gives 90900 ms, truncated to 90.
     */
    public int duration() {
        if (establishTime == null) {
            return 0;
        }
        return getDurationInSeconds(endTime != null ? endTime : new Date());
    }

    public void setCallEstablished() {
        setEstablishTime(new Date());
    }

    public void setCallJoined() {
        setCallEstablished();
    }

    public void setCallEnded() {
        setEndTime(new Date());
    }

    private int getDurationInSeconds(Date date) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(date.getTime() - establishTime.getTime());
    }

    private void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    private void setEstablishTime(Date establishTime) {
        this.establishTime = establishTime;
    }

    private void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
