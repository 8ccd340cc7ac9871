// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the microphone
// source of an audio track; it records nothing.
package org.webrtc;

public class AudioSource {

    AudioSource() {
    }

    public void dispose() {
    }
}
