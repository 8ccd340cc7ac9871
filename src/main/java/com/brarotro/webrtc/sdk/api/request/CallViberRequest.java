package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener;

/**
 * Request for making app to Viber call.
 */
public class CallViberRequest extends CallRequest {

    private final ViberCallEventListener viberCallEventListener;
    private final String from;

    /**
     * Constructs request to make app to Viber call.
     *
     * @param token                   is the access token.
     * @param context                 is the application context.
     * @param from                    is the caller identifier.
     * @param destination             is the destination phone number.
     * @param viberCallEventListener  is the Viber call event listener.
     */
    public CallViberRequest(String token, @NonNull Context context, String from, String destination, ViberCallEventListener viberCallEventListener) {
        // The destination goes to the superclass, where the phone-number pattern check reads it.
        // The caller identifier stays here and is not part of that check.
        super(token, context, destination);
        this.viberCallEventListener = viberCallEventListener;
        this.from = from;
    }

    public ViberCallEventListener getViberCallEventListener() {
        return viberCallEventListener;
    }

    public String getFrom() {
        return from;
    }
}
