// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): a media track,
// which keeps its id, kind and enabled flag; no media flows through it.
package org.webrtc;

public class MediaStreamTrack {

    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    private final String id;
    private final MediaType mediaType;
    private boolean enabled = true;

    MediaStreamTrack(String id, MediaType mediaType) {
        this.id = id;
        this.mediaType = mediaType;
    }

    public String id() {
        return id;
    }

    MediaType mediaType() {
        return mediaType;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }
}
