/*
 * Callback contract for an application call, covering its lifecycle (ringing, early media,
 * established, hangup), dialog and conference join and leave, participant state changes, local
 * camera and screen-share changes, and errors. The participant, local media and error callbacks
 * match RoomCallEventListener one for one. Only the call lifecycle and dialog/conference callbacks
 * are unique to this listener. No method has a default body, so an implementor must supply every
 * callback, even as an empty method.
 */
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogLeftEvent;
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
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;

public interface ApplicationCallEventListener {

    void onRinging(CallRingingEvent callRingingEvent);

    void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent);

    void onEstablished(CallEstablishedEvent callEstablishedEvent);

    /**
     * The hangup event carries both the ErrorCode giving the end reason and the TotalMediaStats
     * for the call, so both can be read here.
     */
    void onHangup(CallHangupEvent callHangupEvent);

    void onDialogJoined(DialogJoinedEvent dialogJoinedEvent);

    void onDialogLeft(DialogLeftEvent dialogLeftEvent);

    void onConferenceJoined(ConferenceJoinedEvent conferenceJoinedEvent);

    void onConferenceLeft(ConferenceLeftEvent conferenceLeftEvent);

    void onParticipantJoining(ParticipantJoiningEvent participantJoiningEvent);

    void onParticipantJoined(ParticipantJoinedEvent participantJoinedEvent);

    void onParticipantLeft(ParticipantLeftEvent participantLeftEvent);

    /**
     * Deaf/undeaf, muted/unmuted and started/stopped talking come as separate callbacks, each with
     * its own event type, so an implementor that tracks participant state has to update it in both
     * methods of a pair.
     */
    void onParticipantDeaf(ParticipantDeafEvent participantDeafEvent);

    void onParticipantUndeaf(ParticipantUndeafEvent participantUndeafEvent);

    void onParticipantMuted(ParticipantMutedEvent participantMutedEvent);

    void onParticipantUnmuted(ParticipantUnmutedEvent participantUnmutedEvent);

    void onParticipantStartedTalking(ParticipantStartedTalkingEvent participantStartedTalkingEvent);

    void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent participantStoppedTalkingEvent);

    /**
     * Participant camera and screen-share callbacks concern other participants' media. The
     * onCameraVideo and onScreenShare callbacks below have no participant prefix.
     */
    void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent participantCameraVideoAddedEvent);

    void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent participantCameraVideoRemovedEvent);

    void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent participantScreenShareAddedEvent);

    void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent participantScreenShareRemovedEvent);

    void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent);

    void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent);

    /**
     * Unlike every other callback here, this one takes no event object, so no details about the
     * removed camera video reach the implementor.
     */
    void onCameraVideoRemoved();

    void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent);

    void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent);

    /**
     * Receives an ErrorEvent, a separate type from the ErrorCode carried by the hangup event.
     */
    void onError(ErrorEvent errorEvent);
}
