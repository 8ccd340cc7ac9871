/*
 * Pairs a stream mid with the VideoType it carries; the setters are private, so both values are
 * set only in the constructor.
 */
package com.brarotro.webrtc.sdk.impl.model;

public class MidLabel {

    private String mid;

    private VideoType description;

    public MidLabel(String mid, VideoType description) {
        setMid(mid);
        setDescription(description);
    }

    public String getMid() {
        return mid;
    }

    private void setMid(String mid) {
        this.mid = mid;
    }

    public VideoType getDescription() {
        return description;
    }

    private void setDescription(VideoType description) {
        this.description = description;
    }
}
