// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the receiving
// half of a transceiver, with the remote track it would play.
package org.webrtc;

public class RtpReceiver {

    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
