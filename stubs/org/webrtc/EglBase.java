// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the shared
// OpenGL context of capturers and renderers; no GL context is made.
package org.webrtc;

public interface EglBase {

    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();
}
