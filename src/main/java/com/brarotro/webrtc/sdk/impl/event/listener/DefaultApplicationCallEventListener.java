/*
 * Supplies a no-op implementation of ApplicationCallEventListener: every callback here has an
 * empty body, so any call or media event passed to an instance is accepted and dropped, with no
 * state kept and no exception thrown. The class holds no fields, so one instance can be shared
 * between callers without coordination. A subclass can override just the callbacks it needs and
 * get silent handling for the rest.
 */
package com.brarotro.webrtc.sdk.impl.event.listener;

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
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;

/**
 * Not final, so it can be extended; the methods share nothing, so overriding one never changes how
 * another behaves.
 */
public class DefaultApplicationCallEventListener implements ApplicationCallEventListener {
    @Override
    public void onCameraVideoAdded(CameraVideoAddedEvent event) {

    }

    /**
     * Unlike the other callbacks this one takes no event argument, so an override learns only that
     * the callback fired and must get any further details elsewhere.
     */
    @Override
    public void onCameraVideoRemoved() {

    }

    @Override
    public void onCameraVideoUpdated(CameraVideoUpdatedEvent event) {

    }

    @Override
    public void onConferenceJoined(ConferenceJoinedEvent event) {

    }

    @Override
    public void onConferenceLeft(ConferenceLeftEvent event) {

    }

    @Override
    public void onDialogJoined(DialogJoinedEvent event) {

    }

    @Override
    public void onDialogLeft(DialogLeftEvent event) {

    }

    @Override
    public void onEarlyMedia(CallEarlyMediaEvent event) {

    }

    /**
     * Errors reaching this default are neither logged nor rethrown; override this method if
     * failures must be seen.
     */
    @Override
    public void onError(ErrorEvent event) {

    }

    @Override
    public void onEstablished(CallEstablishedEvent event) {

    }

    /**
     * The hangup event is ignored like the rest, so with this default nothing marks the end of a
     * call apart from the callback itself.
     */
    @Override
    public void onHangup(CallHangupEvent event) {

    }

    /**
     * This and the following participant callbacks receive the event object but never read it, so
     * even a null event does not fail here.
     */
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
     * Ringing, early media and established notifications are all dropped, so this class enforces
     * no order of call-progress events.
     */
    @Override
    public void onRinging(CallRingingEvent event) {

    }

    @Override
    public void onScreenShareAdded(ScreenShareAddedEvent event) {

    }

    @Override
    public void onScreenShareRemoved(ScreenShareRemovedEvent event) {

    }
}
