/*
 * Holds what a phone call needs: the token, context and destination kept by CallRequest, plus the
 * listener for the call's progress.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener;

/**
 * Request for a call from the app to a phone number.
 */
public class CallPhoneRequest extends CallRequest {

    /**
     * Fixed at construction; no setter replaces it.
     */
    private final PhoneCallEventListener phoneCallEventListener;

    public CallPhoneRequest(String token, @NonNull Context context, String destination, PhoneCallEventListener phoneCallEventListener) {
        super(token, context, destination);
        this.phoneCallEventListener = phoneCallEventListener;
    }

    public PhoneCallEventListener getPhoneCallEventListener() {
        return phoneCallEventListener;
    }
}
