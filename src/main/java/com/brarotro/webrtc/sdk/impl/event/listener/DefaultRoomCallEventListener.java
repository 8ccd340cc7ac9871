/*
 * Gives a no-op implementation of RoomCallEventListener in which every callback body is empty, so
 * room, media and participant events passed in are discarded without being read. It keeps no
 * fields and shares nothing between methods, so overriding one callback in a subclass leaves the
 * others silent. It has the same media and participant callbacks as the application-call default,
 * but has room joined and left callbacks where that class has conference, dialog and call-progress
 * ones.
 */
package com.brarotro.webrtc.sdk.impl.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUndeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoomJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoomLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.RoomCallEventListener;

/**
 * Stateless, so a single instance may be reused across several rooms.
 */
public class DefaultRoomCallEventListener implements RoomCallEventListener {

    @Override
    public void onCameraVideoAdded(CameraVideoAddedEvent event) {

    }

    /**
     * Takes no event, so an override learns only that the callback fired, with no further details
     * passed in.
     */
    @Override
    public void onCameraVideoRemoved() {

    }

    @Override
    public void onCameraVideoUpdated(CameraVideoUpdatedEvent event) {

    }

    /**
     * Errors are swallowed silently here; override this method when room failures must be
     * reported.
     */
    @Override
    public void onError(ErrorEvent event) {

    }

    @Override
    public void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent event) {

    }

    @Override
    public void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent event) {

    }

    @Override
    public void onParticipantDeaf(ParticipantDeafEvent event) {

    }

    @Override
    public void onParticipantJoined(ParticipantJoinedEvent event) {

    }

    @Override
    public void onParticipantJoining(ParticipantJoiningEvent event) {

    }

    @Override
    public void onParticipantLeft(ParticipantLeftEvent event) {

    }

    @Override
    public void onParticipantMuted(ParticipantMutedEvent event) {

    }

    @Override
    public void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent event) {

    }

    @Override
    public void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent event) {

    }

    @Override
    public void onParticipantStartedTalking(ParticipantStartedTalkingEvent event) {

    }

    @Override
    public void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent event) {

    }

    @Override
    public void onParticipantUndeaf(ParticipantUndeafEvent event) {

    }

    @Override
    public void onParticipantUnmuted(ParticipantUnmutedEvent event) {

    }

    /**
     * Joining a room triggers nothing in this default, so no setup happens on entry.
     */
    @Override
    public void onRoomJoined(RoomJoinedEvent event) {

    }

    /**
     * Leaving a room is ignored in the same way, so nothing is released or reset here.
     */
    @Override
    public void onRoomLeft(RoomLeftEvent event) {

    }

    @Override
    public void onScreenShareAdded(ScreenShareAddedEvent event) {

    }

    /**
     * An event passed here is never dereferenced, so even null does not throw.
     */
    @Override
    public void onScreenShareRemoved(ScreenShareRemovedEvent event) {

    }
}
