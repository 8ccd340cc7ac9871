package com.brarotro.webrtc.sdk.api.model.participant;

/**
 * A participant's audio state as the server and local actions report it.
 */
public class Audio {

    private boolean muted;
    private boolean deaf;
    private boolean talking;

    public Audio(boolean muted, boolean deaf) {
        this.muted = muted;
        this.deaf = deaf;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setDeaf(boolean deaf) {
        this.deaf = deaf;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }
}
