package com.brarotro.webrtc.sdk.impl.model;

/**
 * A STUN or TURN server that registration hands out for the calls' peer connections; username
 * and credential are null for a server without them.
 */
public class IceServer {

    private final String urls;
    private final String username;
    private final String credential;

    public IceServer(String urls, String username, String credential) {
        this.urls = urls;
        this.username = username;
        this.credential = credential;
    }

    public String getUrls() {
        return urls;
    }

    public String getUsername() {
        return username;
    }

    public String getCredential() {
        return credential;
    }
}
