package com.brarotro.webrtc.sdk.impl.gateway;

import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.gateway.socket.SocketHandler;
import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The signalling connection as a websocket to the gateway URL (the setting {@link #setUrl}). The
 * access token goes in the opening request's Authorization header ("Bearer <token>"), and the
 * server answers with "registered" or "registration_failed". SocketHandler turns the server's
 * messages into events; a connection that can't be opened is reported as a disconnect too.
 * Registration's ICE servers are kept for the calls' peer connections, and its API host and log
 * level start the log upload for the token.
 */
public class BrarotroGateway implements Gateway {

    private static final Logger LOGGER = Logger.getLogger(BrarotroGateway.class.getName());
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static volatile String url;

    /** The connection whose message the calling thread is handling (each has its own reading thread). */
    private static final ThreadLocal<WebSocket> RECEIVING = new ThreadLocal<>();

    private final EventBus eventBus;
    private WebSocket webSocket;
    private AccessToken accessToken;
    private List<IceServer> iceServers = Collections.emptyList();

    public BrarotroGateway(EventBus eventBus) {
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    /**
     * Sets the gateway's websocket URL ("ws://" or "wss://"); connections opened later use it.
     */
    public static void setUrl(String url) {
        BrarotroGateway.url = url;
    }

    public static String getUrl() {
        return url;
    }

    @Override
    public void connect(AccessToken accessToken) {
        open(accessToken, 0);
    }

    @Override
    public void connectWithTimeout(AccessToken accessToken) {
        open(accessToken, CONNECT_TIMEOUT_MS);
    }

    private synchronized void open(AccessToken accessToken, int timeout) {
        disconnect();
        this.accessToken = accessToken;
        try {
            webSocket = new WebSocketFactory()
                    .setConnectionTimeout(timeout)
                    .createSocket(url)
                    .addHeader("Authorization", String.format("Bearer %s", accessToken.getToken()))
                    .addListener(new WebSocketAdapter() {
                        @Override
                        public void onTextMessage(WebSocket websocket, String text) {
                            RECEIVING.set(websocket);
                        }
                    })
                    .addListener(new SocketHandler(eventBus))
                    .addListener(new WebSocketAdapter() {
                        @Override
                        public void onConnectError(WebSocket websocket, WebSocketException exception) {
                            eventBus.post(new RTCDisconnectedEvent(exception.getMessage()));
                        }
                    })
                    .connectAsynchronously();
        } catch (IOException | IllegalArgumentException e) {
            LOGGER.error(String.format("[GATEWAY] Can't connect to [%s]: %s", url, e.getMessage()));
            webSocket = null;
            // Reported after connect returns, as a connection that fails while opening is.
            Runner.runOnBackendThread(() -> eventBus.post(new RTCDisconnectedEvent(e.getMessage())));
        }
    }

    /**
     * A hangup that an earlier connection's message brings (the server's answer to the client's
     * own hangup) may be handled after the next call has opened its connection: that one stays open
     * (the earlier one was closed when the next opened).
     */
    @Override
    public synchronized void disconnect() {
        WebSocket receiving = RECEIVING.get();
        if (webSocket != null && (receiving == null || receiving == webSocket)) {
            // A socket closed here reports nothing: its report would come later, when a call on
            // the next connection may have begun, and end that call.
            webSocket.clearListeners();
            webSocket.disconnect();
            webSocket = null;
        }
    }

    @Override
    public synchronized boolean isConnected() {
        return webSocket != null && webSocket.isOpen();
    }

    @Override
    public synchronized void sendMessage(String message) {
        if (!isConnected()) {
            LOGGER.warn("[GATEWAY] Not connected, message not sent.");
            return;
        }
        webSocket.sendText(message);
    }

    @Override
    public synchronized AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public synchronized List<IceServer> getIceServers() {
        return iceServers;
    }

    @Subscribe
    public void onRTCConnectedEvent(RTCConnectedEvent event) {
        synchronized (this) {
            iceServers = event.getIceServers();
        }
        Logger.subscribe(accessToken.getToken(), event.getApiUrl(), event.getLogLevel());
    }
}
