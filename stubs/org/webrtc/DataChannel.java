// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): a data channel,
// which the stand-in peer connection never opens.
package org.webrtc;

public class DataChannel {

    private DataChannel() {
    }
}
