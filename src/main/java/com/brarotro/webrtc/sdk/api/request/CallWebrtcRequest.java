/*
 * Holds what a WebRTC call needs: the token, context and destination kept by CallRequest, plus the
 * listener for its events.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;

/**
 * Request for a call from the app to another WebRTC identity.
 */
public class CallWebrtcRequest extends CallRequest {

    /**
     * Receives this call's progress, video and mute events; set once in the constructor.
     */
    private final WebrtcCallEventListener webrtcCallEventListener;

    public CallWebrtcRequest(String token, @NonNull Context context, String destination, WebrtcCallEventListener webrtcCallEventListener) {
        super(token, context, destination);
        this.webrtcCallEventListener = webrtcCallEventListener;
    }

    public WebrtcCallEventListener getWebrtcCallEventListener() {
        return webrtcCallEventListener;
    }
}
