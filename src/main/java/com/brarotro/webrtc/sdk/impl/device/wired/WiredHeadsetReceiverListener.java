package com.brarotro.webrtc.sdk.impl.device.wired;

/**
 * Hears a wired headset plugged in, by its name, and unplugged.
 */
public interface WiredHeadsetReceiverListener {
    void onWiredHeadsetConnected(String name);

    void onWiredHeadsetDisconnected();
}
