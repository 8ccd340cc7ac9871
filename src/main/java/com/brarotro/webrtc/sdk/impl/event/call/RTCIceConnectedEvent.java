/*
 * Immutable pair of a video flag and a type string, both set once in the constructor and read back
 * through getters.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCIceConnectedEvent {

    private final boolean video;
    private final String type;

    public RTCIceConnectedEvent(boolean video, String type) {
        this.video = video;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isVideo() {
        return video;
    }
}
