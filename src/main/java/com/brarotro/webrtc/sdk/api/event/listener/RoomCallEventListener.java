/*
 * Callback contract for a room call: joining and leaving the room, participant joining, leaving,
 * audio state, talking and video changes, local camera and screen-share changes, and errors. Apart
 * from the two room callbacks, its method signatures are the same as those in
 * ApplicationCallEventListener. No method has a default body, so implementors must write every
 * callback.
 */
package com.brarotro.webrtc.sdk.api.event.listener;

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

public interface RoomCallEventListener {

    void onRoomJoined(RoomJoinedEvent roomJoinedEvent);

    /**
     * RoomLeftEvent exposes the ErrorCode for leaving and the TotalMediaStats collected in the
     * room.
     */
    void onRoomLeft(RoomLeftEvent roomLeftEvent);

    void onParticipantJoining(ParticipantJoiningEvent participantJoiningEvent);

    void onParticipantJoined(ParticipantJoinedEvent participantJoinedEvent);

    void onParticipantLeft(ParticipantLeftEvent participantLeftEvent);

    /**
     * Each state change and its reverse arrive through separate methods with distinct event types,
     * so both methods of a pair must stay consistent in any state the implementor keeps.
     */
    void onParticipantDeaf(ParticipantDeafEvent participantDeafEvent);

    void onParticipantUndeaf(ParticipantUndeafEvent participantUndeafEvent);

    void onParticipantMuted(ParticipantMutedEvent participantMutedEvent);

    void onParticipantUnmuted(ParticipantUnmutedEvent participantUnmutedEvent);

    void onParticipantStartedTalking(ParticipantStartedTalkingEvent participantStartedTalkingEvent);

    void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent participantStoppedTalkingEvent);

    /**
     * Participant-prefixed callbacks concern other participants' camera and screen-share media,
     * and the unprefixed camera and screen-share callbacks further down concern local media.
     */
    void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent participantCameraVideoAddedEvent);

    void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent participantCameraVideoRemovedEvent);

    void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent participantScreenShareAddedEvent);

    void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent participantScreenShareRemovedEvent);

    void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent);

    void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent);

    /**
     * Takes no event argument, unlike the other callbacks in this interface.
     */
    void onCameraVideoRemoved();

    void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent);

    void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent);

    void onError(ErrorEvent errorEvent);
}
