/*
 * Builds a call's peer connection from the ICE servers of the gateway's last registration and
 * pairs it with a PeerConnectionMonitor for the same connection, call, tag, conference and media
 * type. The monitor is created here but not started. close stops the monitor before it closes the
 * connection, so its timer no longer schedules readings of a closed connection.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.impl.stats.monitor.PeerConnectionMonitor;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

/**
 * A call's peer connection, made with the ICE servers of the gateway's registration, together
 * with the monitor of its statistics.
 */
public class MonitoredPeerConnection {

    private final PeerConnection peerConnection;
    private final PeerConnectionMonitor monitor;

    private MonitoredPeerConnection(PeerConnection peerConnection, PeerConnectionMonitor monitor) {
        this.peerConnection = peerConnection;
        this.monitor = monitor;
    }

    public static MonitoredPeerConnection create(PeerConnectionFactory peerConnectionFactory,
                                                 Gateway gateway,
                                                 PeerConnection.Observer observer,
                                                 String callId,
                                                 PeerConnectionTag tag,
                                                 String conferenceId,
                                                 MediaType mediaType) {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        // Before any registration the list is empty, and the connection is configured without ICE
        // servers.
        for (IceServer iceServer : gateway.getIceServers()) {
            // Entries without URLs are skipped, because the builder needs at least one URL.
            if (iceServer.getUrls() != null) {
                PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(iceServer.getUrls());
                // The username and password are set only when present, so a server without
                // credentials, such as a STUN server, gets none.
                if (iceServer.getUsername() != null) {
                    builder.setUsername(iceServer.getUsername());
                }
                if (iceServer.getCredential() != null) {
                    builder.setPassword(iceServer.getCredential());
                }
                iceServers.add(builder.createIceServer());
            }
        }
        // The observer given by the caller receives this connection's events; the monitor only
        // reads its statistics.
        PeerConnection peerConnection = peerConnectionFactory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), observer);
        return new MonitoredPeerConnection(peerConnection, new PeerConnectionMonitor(peerConnection, callId, tag, conferenceId, mediaType));
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public PeerConnectionMonitor getMonitor() {
        return monitor;
    }

    /**
     * Stops the monitor and closes the connection; the totals are its last audio counters.
     */
    public TotalMediaStats close() {
        // Stopping first takes the last kept audio counters and cancels the periodic readings
        // before the connection is closed.
        TotalMediaStats totalMediaStats = monitor.stop();
        peerConnection.close();
        return totalMediaStats;
    }
}
