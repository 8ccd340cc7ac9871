// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): one ICE
// candidate line for the media section named by sdpMid.
package org.webrtc;

public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
