/*
 * Callbacks for a call between WebRTC identities, carried by a CallWebrtcRequest. Besides the five
 * progress callbacks shared with the phone listener, it adds added/removed pairs for local and
 * remote camera video and screen share, plus remote mute and unmute.
 */
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;

/**
 * Events of a WebRTC call: its progress, the local video, and the counterpart's video and mute
 * state.
 */
public interface WebrtcCallEventListener {
    void onRinging(CallRingingEvent callRingingEvent);

    void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent);

    void onEstablished(CallEstablishedEvent callEstablishedEvent);

    void onHangup(CallHangupEvent callHangupEvent);

    void onError(ErrorEvent errorEvent);

    void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent);

    void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent);

    /**
     * Takes no event, unlike onCameraVideoAdded, so the listener learns only that the local camera
     * video is gone.
     */
    void onCameraVideoRemoved();

    void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent);

    void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent);

    /**
     * Remote video reuses the event types of the local video callbacks.
     */
    void onRemoteCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent);

    void onRemoteCameraVideoRemoved();

    void onRemoteScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent);

    /**
     * Unlike the local onScreenShareRemoved, the remote removal carries no event, so no reason is
     * passed.
     */
    void onRemoteScreenShareRemoved();

    void onRemoteMuted();

    void onRemoteUnmuted();
}
