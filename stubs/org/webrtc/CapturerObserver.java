// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): where a capturer
// hands its frames; the stand-in capturers hand none.
package org.webrtc;

public interface CapturerObserver {
}
