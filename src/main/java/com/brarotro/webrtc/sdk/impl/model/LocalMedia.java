package com.brarotro.webrtc.sdk.impl.model;

import org.webrtc.RtpTransceiver;

/**
 * Local audio or video of a call: whether it is on, and the transceiver that sends it.
 */
public class LocalMedia {

    private boolean active;
    private RtpTransceiver transceiver;

    public LocalMedia(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public RtpTransceiver getTransceiver() {
        return transceiver;
    }

    public void setTransceiver(RtpTransceiver transceiver) {
        this.transceiver = transceiver;
    }
}
