package com.brarotro.webrtc.sdk.impl.gateway;

import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;

import java.util.List;

/**
 * The signalling connection that every call of an SDK instance shares. It registers with an access
 * token; the server's messages arrive as events on the instance's bus, and requests go out as
 * JSON text.
 */
public interface Gateway {
    void connect(AccessToken accessToken);

    /**
     * As connect, but opening the connection is given up after a time limit.
     */
    void connectWithTimeout(AccessToken accessToken);

    void disconnect();

    boolean isConnected();

    void sendMessage(String message);

    /**
     * The token of the last connection, whose identity is this side of incoming calls.
     */
    AccessToken getAccessToken();

    /**
     * The ICE servers that the last registration handed out; empty before one.
     */
    List<IceServer> getIceServers();
}
