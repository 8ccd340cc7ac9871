package com.brarotro.webrtc.sdk.impl;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;

/**
 * Receives incoming calls over a connection that it opens at once with the token and keeps open
 * between calls, instead of waiting for a push.
 */
public class ActiveConnectionBrarotroRTC extends DefaultBrarotroRTC {

    public ActiveConnectionBrarotroRTC(String token, Context context, IncomingCallEventListener incomingCallEventListener) {
        this.incomingCallEventListener = incomingCallEventListener;
        open(token, context);
    }

    public ActiveConnectionBrarotroRTC(String token, Context context, IncomingApplicationCallEventListener incomingApplicationCallEventListener) {
        this.incomingApplicationCallEventListener = incomingApplicationCallEventListener;
        open(token, context);
    }

    private void open(String token, Context context) {
        setContext(context);
        connect(new AccessToken(token));
    }
}
