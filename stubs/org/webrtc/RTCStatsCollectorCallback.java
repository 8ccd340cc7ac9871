// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): receives a
// statistics report.
package org.webrtc;

public interface RTCStatsCollectorCallback {

    void onStatsDelivered(RTCStatsReport report);
}
