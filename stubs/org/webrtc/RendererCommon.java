// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): renderer events
// (first frame, resolution); the stand-in renderer raises none.
package org.webrtc;

public class RendererCommon {

    public interface RendererEvents {
    }
}
