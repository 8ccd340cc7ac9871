package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarotro.webrtc.sdk.api.event.listener.RoomCallEventListener;

/**
 * Request for joining conference room.
 */
public class RoomRequest {

    private final String token;
    private final Context context;
    private final String roomName;
    private final RoomCallEventListener roomCallEventListener;

    /**
     * Constructs request to join a conference room.
     *
     * @param token                           is the access token.
     * @param context                         is the application context.
     * @param roomCallEventListener           is the room call event listener.
     * @param roomName                        is conference room ID.
     */
    public RoomRequest(String token, @NonNull Context context, RoomCallEventListener roomCallEventListener, String roomName) {
        // Argument order differs from the other requests: the listener comes before the room name.
        // Nothing is checked here; the room name is matched later.
        this.token = token;
        this.context = context;
        this.roomName = roomName;
        this.roomCallEventListener = roomCallEventListener;
    }

    public @Nullable String getToken() {
        return token;
    }

    public @NonNull Context getContext() {
        return context;
    }

    /**
     * Must be 3 to 250 allowed characters when joining. A null name is rejected as an invalid
     * destination.
     */
    public String getRoomName() {
        return roomName;
    }

    public RoomCallEventListener getRoomCallEventListener() {
        return roomCallEventListener;
    }
}
