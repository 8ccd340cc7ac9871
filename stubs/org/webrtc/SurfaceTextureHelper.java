// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the texture a
// capturer draws camera frames into; the stand-in capturers draw none.
package org.webrtc;

public class SurfaceTextureHelper {

    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
