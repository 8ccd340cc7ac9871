package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;

/**
 * Request for making application call.
 */
public class CallApplicationRequest {

    /**
     * Values are stored as given, with no checks here. The token, context and permissions are
     * checked when the call is placed, not when the request is built.
     */
    private final String token;
    private final Context context;
    private final String applicationId;
    private final ApplicationCallEventListener applicationCallEventListener;

    /**
     * Constructs request to make application call.
     *
     * @param token                       is the access token.
     * @param context                     is the application context.
     * @param applicationId               is the application identifier.
     * @param applicationCallEventListener is the application call event listener.
     */
    public CallApplicationRequest(String token, @NonNull Context context, String applicationId, ApplicationCallEventListener applicationCallEventListener) {
        this.token = token;
        this.context = context;
        this.applicationId = applicationId;
        this.applicationCallEventListener = applicationCallEventListener;
    }

    /**
     * May be null. A null token is rejected when the call is placed, before any connection
     * attempt.
     */
    public @Nullable String getToken() {
        return token;
    }

    public @NonNull Context getContext() {
        return context;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public ApplicationCallEventListener getApplicationCallEventListener() {
        return applicationCallEventListener;
    }
}
