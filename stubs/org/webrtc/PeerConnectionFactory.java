// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): makes peer
// connections, sources, tracks and local streams of the stand-in engine.
package org.webrtc;

public class PeerConnectionFactory {

    public static class Builder {
        private Builder() {
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    private PeerConnectionFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    /**
     * The label is dropped here, while org.webrtc's stream keeps it as its id.
     */
    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream();
    }

    public void dispose() {
    }
}
