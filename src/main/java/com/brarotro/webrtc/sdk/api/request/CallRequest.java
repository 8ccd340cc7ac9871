/*
 * Holds the access token, Context and destination that every outgoing call request carries. The
 * constructor is protected, so requests are built through the subclasses or within this package,
 * and each subclass adds its own listener and fields.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Superclass of outgoing call requests.
 */
public class CallRequest {

    private final String token;
    private final Context context;
    private final String destination;

    protected CallRequest(String token, @NonNull Context context, String destination) {
        this.token = token;
        this.context = context;
        this.destination = destination;
    }

    public @Nullable String getToken() {
        return token;
    }

    public @NonNull Context getContext() {
        return context;
    }

    public String getDestination() {
        return destination;
    }
}
