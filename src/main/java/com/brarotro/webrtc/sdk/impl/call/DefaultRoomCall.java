/*
 * Presents a room conference as a RoomCall by wrapping an outgoing application call. The
 * constructor builds a request and options tagged with the room flow type and the room name, and
 * most getters and actions then delegate straight to that wrapped call. Events from the wrapped
 * call reach this class through an anonymous listener, which turns them into room events for the
 * current RoomCallEventListener. The room counts as joined, and joinTime is stamped, only once
 * both the established event and the conference-joined event have arrived, in either order.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.RoomCall;
import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent;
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
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.RoomCallEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.RoomCallOptions;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.RoomRequest;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DefaultRoomCall implements RoomCall {

    /**
     * Kept exactly as the caller passed it and returned by options(). The wrapped call instead
     * gets the ApplicationCallOptions built by mapOptions.
     */
    private final RoomCallOptions options;
    /**
     * Does all the media, signalling and participant work. The id, status, end time, participants
     * and remote videos that this room reports are read from it.
     */
    private final DefaultApplicationCall applicationCall;

    /**
     * The adapter callbacks read this field each time an event fires rather than capturing it. A
     * listener swapped in through setEventListener therefore receives every later event.
     */
    protected RoomCallEventListener roomCallEventListener;
    /**
     * This field and joinedEvent hold the two halves of the join handshake. Whichever half arrives
     * second triggers emitRoomJoinedEvent.
     */
    private CallEstablishedEvent establishedEvent;
    private ConferenceJoinedEvent joinedEvent;
    private final String roomName;
    /**
     * Stays null until emitRoomJoinedEvent runs, and duration() returns 0 while it is null.
     */
    private Date joinTime;

    /**
     * The application listener is created before roomCallEventListener is assigned, but its
     * callbacks read that field only when they fire. The request carries the room request's token
     * and context with the fixed application string "conferencing". The separate token parameter
     * goes directly to the DefaultOutgoingApplicationCall constructor.
     */
    public DefaultRoomCall(Gateway gateway, EventBus eventBus, RoomRequest roomRequest, RoomCallOptions options, String token) {
        final CallApplicationRequest callApplicationRequest = new CallApplicationRequest(roomRequest.getToken(), roomRequest.getContext(), "conferencing", getApplicationCallEventListener());
        this.applicationCall = new DefaultOutgoingApplicationCall(gateway, eventBus, callApplicationRequest, mapOptions(options, roomRequest.getRoomName()), token);
        this.roomCallEventListener = roomRequest.getRoomCallEventListener();
        this.options = options;
        this.roomName = roomRequest.getRoomName();
    }

    /**
     * Converts room options into application call options. Audio, video and video options carry
     * over unchanged, and the custom data map marks the flow as ROOM and names the room.
     */
    private ApplicationCallOptions mapOptions(RoomCallOptions roomCallOptions, String roomName) {
        Map<String, String> customData = new HashMap<>();
        customData.put("type", FlowType.ROOM.name());
        customData.put("roomName", roomName);

        // The recording options are serialized to a JSON string, and the key is added only when
        // that result is non-null.
        final String recordingOptions = JsonParser.toJson(roomCallOptions.getRecordingOptions());
        if (recordingOptions != null) {
            // In case that recordingOptions are set in roomCallOptions they will be set to custom data.
            customData.put("recordingOptions", recordingOptions);
        }

        return ApplicationCallOptions.builder()
                .audio(roomCallOptions.isAudio())
                .video(roomCallOptions.isVideo())
                .videoOptions(roomCallOptions.getVideoOptions())
                .customData(customData)
                .build();
    }

    @Override
    public String id() {
        // The room has no id of its own, so it reports the wrapped call's id.
        return this.applicationCall.id();
    }

    @Override
    public RoomCallOptions options() {
        return options;
    }

    @Override
    public CallStatus status() {
        return applicationCall.status();
    }

    @Override
    public String name() {
        // Comes from the room request given to the constructor, not from the name carried by the
        // conference-joined event.
        return roomName;
    }

    @Override
    public int duration() {
        // Before the join this is 0. After it, the end point is leaveTime() when set, otherwise
        // the current time. For example, a joinTime of 1,000 ms and an end of 66,900 ms give
        // 65,900 ms, which becomes 65 seconds.
        return joinTime == null ? 0 : getDurationInSeconds(leaveTime() != null ? leaveTime() : new Date());
    }

    @Override
    public Date joinTime() {
        return joinTime;
    }

    @Override
    public Date leaveTime() {
        // This is the wrapped call's end time, and duration() treats a null value as a call still
        // in progress.
        return this.applicationCall.endTime();
    }

    @Override
    public List<Participant> participants() {
        return this.applicationCall.participants();
    }

    @Override
    public Map<String, RemoteVideo> remoteVideos() {
        return this.applicationCall.remoteVideos();
    }

    @Override
    public void mute(boolean mute) throws ActionFailedException {
        this.applicationCall.mute(mute);
    }

    @Override
    public boolean muted() {
        return this.applicationCall.muted();
    }

    @Override
    public void speakerphone(boolean speakerphone) {
        this.applicationCall.speakerphone(speakerphone);
    }

    @Override
    public boolean speakerphone() {
        return this.applicationCall.speakerphone();
    }

    @Override
    public void sendDTMF(String digits) throws ActionFailedException {
        this.applicationCall.sendDTMF(digits);
    }

    @Override
    public void cameraVideo(boolean start) throws ActionFailedException {
        this.applicationCall.cameraVideo(start);
    }

    @Override
    public boolean hasCameraVideo() {
        return this.applicationCall.hasCameraVideo();
    }

    @Override
    public void startScreenShare(ScreenCapturer capturer) throws ActionFailedException {
        this.applicationCall.startScreenShare(capturer);
    }

    @Override
    public void stopScreenShare() throws ActionFailedException {
        this.applicationCall.stopScreenShare();
    }

    @Override
    public boolean hasScreenShare() {
        return this.applicationCall.hasScreenShare();
    }

    @Override
    public RTCVideoTrack localCameraTrack() {
        return this.applicationCall.localCameraTrack();
    }

    @Override
    public RTCVideoTrack localScreenShareTrack() {
        return this.applicationCall.localScreenShareTrack();
    }

    @Override
    public RoomCallEventListener getEventListener() {
        return roomCallEventListener;
    }

    @Override
    public void setNetworkQualityEventListener(NetworkQualityEventListener listener) {
        this.applicationCall.setNetworkQualityEventListener(listener);
    }

    @Override
    public NetworkQualityEventListener getNetworkQualityEventListener() {
        return this.applicationCall.getNetworkQualityEventListener();
    }

    @Override
    public void setEventListener(RoomCallEventListener listener) {
        // Only replaces the room listener and leaves the wrapped call's application listener in
        // place. The adapter picks up the new value on the next event.
        this.roomCallEventListener = listener;
    }

    @Override
    public void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation) {
        this.applicationCall.cameraOrientation(cameraOrientation);
    }

    @Override
    public VideoOptions.CameraOrientation cameraOrientation() {
        return this.applicationCall.cameraOrientation();
    }

    @Override
    public void pauseIncomingVideo() {
        this.applicationCall.pauseIncomingVideo();
    }

    @Override
    public void resumeIncomingVideo() {
        this.applicationCall.resumeIncomingVideo();
    }

    @Override
    public void leave() {
        // Leaving only hangs up the wrapped call. The RoomLeftEvent is sent later from the
        // adapter's onHangup, not from here.
        this.applicationCall.hangup();
    }

    private int getDurationInSeconds(Date endTime) {
        // The millisecond difference is truncated toward zero by toSeconds and then narrowed to
        // int. joinTime must be non-null here, which duration() checks before calling.
        return (int) TimeUnit.MILLISECONDS.toSeconds(endTime.getTime() - joinTime.getTime());
    }

    @Override
    public AudioDeviceManager audioDeviceManager() {
        return applicationCall.audioDeviceManager();
    }

    /**
     * Called from the constructor to build the adapter handed to the wrapped call. Each callback
     * runs against this DefaultRoomCall instance and its current fields.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {
            @Override
            public void onEstablished(CallEstablishedEvent callEstablishedEvent) {
                // Stored even when null, in which case the check below blocks the join event. A
                // later onConferenceJoined then also sees a null establishedEvent and does not
                // emit.
                establishedEvent = callEstablishedEvent;
                if (callEstablishedEvent != null && joinedEvent != null) emitRoomJoinedEvent(joinedEvent);
            }

            @Override
            public void onHangup(CallHangupEvent callHangupEvent) {
                // A hangup becomes a room-left event that carries only the error code and the
                // summary audio stats from the hangup event.
                roomCallEventListener.onRoomLeft(new RoomLeftEvent(callHangupEvent.getErrorCode(), callHangupEvent.getSummaryAudioStats()));
            }

            @Override
            public void onError(ErrorEvent errorEvent) {
                roomCallEventListener.onError(errorEvent);
            }

            @Override
            public void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent) {
                // This callback and the camera, screen-share and participant callbacks below all
                // pass the same event object unchanged to the room listener.
                roomCallEventListener.onCameraVideoAdded(cameraVideoAddedEvent);
            }

            @Override
            public void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent) {
                roomCallEventListener.onCameraVideoUpdated(cameraVideoUpdatedEvent);
            }

            @Override
            public void onCameraVideoRemoved() {
                roomCallEventListener.onCameraVideoRemoved();
            }

            @Override
            public void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent) {
                roomCallEventListener.onScreenShareAdded(screenShareAddedEvent);
            }

            @Override
            public void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent) {
                roomCallEventListener.onScreenShareRemoved(screenShareRemovedEvent);
            }

            @Override
            public void onConferenceJoined(ConferenceJoinedEvent joinedEvent) {
                // The parameter shadows the field, so the qualified name is needed to store it on
                // the enclosing call.
                DefaultRoomCall.this.joinedEvent = joinedEvent;
                // Emits only if the established event has already arrived. Otherwise onEstablished
                // emits once it does, using the joined event stored just above.
                if (establishedEvent != null && DefaultRoomCall.this.joinedEvent != null) {
                    emitRoomJoinedEvent(joinedEvent);
                }
            }

            @Override
            public void onParticipantJoining(ParticipantJoiningEvent participantJoiningEvent) {
                roomCallEventListener.onParticipantJoining(participantJoiningEvent);
            }

            @Override
            public void onParticipantJoined(ParticipantJoinedEvent participantJoinedEvent) {
                roomCallEventListener.onParticipantJoined(participantJoinedEvent);
            }

            @Override
            public void onParticipantLeft(ParticipantLeftEvent participantLeftEvent) {
                roomCallEventListener.onParticipantLeft(participantLeftEvent);
            }

            @Override
            public void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent participantCameraVideoAddedEvent) {
                roomCallEventListener.onParticipantCameraVideoAdded(participantCameraVideoAddedEvent);
            }

            @Override
            public void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent participantCameraVideoRemovedEvent) {
                roomCallEventListener.onParticipantCameraVideoRemoved(participantCameraVideoRemovedEvent);
            }

            @Override
            public void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent participantScreenShareAddedEvent) {
                roomCallEventListener.onParticipantScreenShareAdded(participantScreenShareAddedEvent);
            }

            @Override
            public void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent participantScreenShareRemovedEvent) {
                roomCallEventListener.onParticipantScreenShareRemoved(participantScreenShareRemovedEvent);
            }

            @Override
            public void onParticipantMuted(ParticipantMutedEvent participantMutedEvent) {
                roomCallEventListener.onParticipantMuted(participantMutedEvent);
            }

            @Override
            public void onParticipantUnmuted(ParticipantUnmutedEvent participantUnmutedEvent) {
                roomCallEventListener.onParticipantUnmuted(participantUnmutedEvent);
            }

            @Override
            public void onParticipantDeaf(ParticipantDeafEvent participantDeafEvent) {
                roomCallEventListener.onParticipantDeaf(participantDeafEvent);
            }

            @Override
            public void onParticipantUndeaf(ParticipantUndeafEvent participantUndeafEvent) {
                roomCallEventListener.onParticipantUndeaf(participantUndeafEvent);
            }

            @Override
            public void onParticipantStartedTalking(ParticipantStartedTalkingEvent participantStartedTalkingEvent) {
                roomCallEventListener.onParticipantStartedTalking(participantStartedTalkingEvent);
            }

            @Override
            public void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent participantStoppedTalkingEvent) {
                roomCallEventListener.onParticipantStoppedTalking(participantStoppedTalkingEvent);
            }
        };
    }

    private void emitRoomJoinedEvent(ConferenceJoinedEvent joinedEvent) {
        // Stamped when the join event is emitted, so duration counts from the moment both halves
        // of the join have arrived, not from the start of the call.
        joinTime = new Date();
        // The room-joined event is built from the conference event's id, name and participant
        // list.
        roomCallEventListener.onRoomJoined(new RoomJoinedEvent(joinedEvent.getId(), joinedEvent.getName(), joinedEvent.getParticipants()));
    }
}
