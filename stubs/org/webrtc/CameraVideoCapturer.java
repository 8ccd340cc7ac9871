// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): a camera's
// capturer; it captures nothing.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    /** Camera events (opening, errors); the stand-in raises none. */
    interface CameraEventsHandler {
    }
}
