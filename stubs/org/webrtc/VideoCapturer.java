// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): a frame source
// for a video track. The stand-in capturers capture nothing, so each step does nothing.
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {

    default void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    }

    default void startCapture(int width, int height, int framerate) {
    }

    default void stopCapture() throws InterruptedException {
    }

    default void dispose() {
    }
}
