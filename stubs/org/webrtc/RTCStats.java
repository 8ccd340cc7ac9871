// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): one entry of a
// statistics report, such as an "inbound-rtp" stream with its counters.
package org.webrtc;

import java.util.Map;

public class RTCStats {

    private final String type;
    private final Map<String, Object> members;

    public RTCStats(String type, Map<String, Object> members) {
        this.type = type;
        this.members = members;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
