// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): an SDP offer or
// answer as text.
package org.webrtc;

public class SessionDescription {

    public enum Type { OFFER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
