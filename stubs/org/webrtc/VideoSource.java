// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the source of a
// video track, fed by a capturer through its observer.
package org.webrtc;

public class VideoSource {

    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void dispose() {
    }
}
