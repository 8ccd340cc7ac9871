/*
 * Declares the callbacks through which a UI layer receives call, conference, dialog and
 * participant notifications, each carrying one SDK event object except camera-video removal, which
 * carries nothing, and errors, which arrive as a bare ErrorCode. No method has a default body, so
 * every implementer must override all 27 callbacks, even ones it ignores. Nothing declared here
 * fixes the order or thread in which callbacks arrive.
 */
package com.brarotro.webrtc.ui.listeners

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent
import com.brarotro.webrtc.sdk.api.event.call.ConferenceLeftEvent
import com.brarotro.webrtc.sdk.api.event.call.DialogJoinedEvent
import com.brarotro.webrtc.sdk.api.event.call.DialogLeftEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoRemovedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDeafEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantLeftEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStartedTalkingEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStoppedTalkingEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUndeafEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent
import com.brarotro.webrtc.sdk.api.model.ErrorCode

/**
 * Most callbacks come in opposing pairs (joined and left, muted and unmuted, added and removed,
 * started and stopped talking), so an implementer that keeps per-participant state should undo in
 * the second callback of a pair what it set in the first.
 */
interface RtcUiCallEventListener {
    fun onEstablished(callEstablishedEvent: CallEstablishedEvent)
    fun onHangup(callHangupEvent: CallHangupEvent)
    fun onRinging(callRingingEvent: CallRingingEvent)
    fun onEarlyMedia(callEarlyMediaEvent: CallEarlyMediaEvent)
    fun onConferenceJoined(conferenceJoinedEvent: ConferenceJoinedEvent)
    fun onDialogJoined(dialogJoinedEvent: DialogJoinedEvent)
    fun onParticipantJoined(participantJoinedEvent: ParticipantJoinedEvent)
    fun onParticipantJoining(participantJoiningEvent: ParticipantJoiningEvent)
    fun onConferenceLeft(conferenceLeftEvent: ConferenceLeftEvent)
    fun onDialogLeft(dialogLeftEvent: DialogLeftEvent)
    fun onParticipantLeft(participantLeftEvent: ParticipantLeftEvent)
    fun onParticipantMuted(participantMutedEvent: ParticipantMutedEvent)
    fun onParticipantUnmuted(participantUnmutedEvent: ParticipantUnmutedEvent)
    /**
     * These method names say Deafen and Undeafen while their event types are ParticipantDeafEvent
     * and ParticipantUndeafEvent, so a search by one spelling misses the other.
     */
    fun onParticipantDeafen(participantDeafEvent: ParticipantDeafEvent)
    fun onParticipantUndeafen(participantUndeafEvent: ParticipantUndeafEvent)
    fun onParticipantCameraVideoAdded(participantCameraVideoAddedEvent: ParticipantCameraVideoAddedEvent)
    fun onParticipantCameraVideoRemoved(participantCameraVideoRemovedEvent: ParticipantCameraVideoRemovedEvent)
    fun onParticipantScreenShareAdded(participantScreenShareAddedEvent: ParticipantScreenShareAddedEvent)
    fun onParticipantScreenShareRemoved(participantScreenShareRemovedEvent: ParticipantScreenShareRemovedEvent)
    fun onParticipantStartedTalking(participantStartedTalkingEvent: ParticipantStartedTalkingEvent)
    fun onParticipantStoppedTalking(participantStoppedTalkingEvent: ParticipantStoppedTalkingEvent)
    /**
     * Unlike the participant callbacks above, this screen-share and camera-video group takes event
     * types without the Participant prefix.
     */
    fun onScreenShareAdded(screenShareAddedEvent: ScreenShareAddedEvent)
    fun onScreenShareRemoved(screenShareRemovedEvent: ScreenShareRemovedEvent)
    fun onCameraVideoAdded(cameraVideoAddedEvent: CameraVideoAddedEvent)
    fun onCameraVideoUpdated(cameraVideoUpdatedEvent: CameraVideoUpdatedEvent)
    /**
     * Apart from onError, this is the only callback with no event object, so an implementer cannot
     * learn what was removed from the argument and has to rely on what it kept from
     * onCameraVideoAdded or onCameraVideoUpdated.
     */
    fun onCameraVideoRemoved()
    /**
     * Receives only an ErrorCode rather than an event, so this parameter does not tie the failure
     * to any call, conference or participant.
     */
    fun onError(errorCode: ErrorCode)
}
