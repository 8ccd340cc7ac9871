/*
 * Adapts a generic call into the WebRTC call API. Local media actions go straight to the inherited
 * applicationCall, while the counterpart's remote camera and screen-share tracks are cached here
 * in remoteVideo. getApplicationCallEventListener builds the listener that receives
 * application-call events. It keeps only participant events whose endpoint identifier equals
 * counterpart().identifier() and re-emits them as one-to-one remote events on
 * webrtcCallEventListener. The counterpart's muted state seen while joining is stored in
 * emitMutedEvent and replayed right after onEstablished. The forwarding callbacks dereference
 * webrtcCallEventListener when an event arrives, so a listener must be set through the constructor
 * or setEventListener before events flow.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;

import java.util.Map;

public class DefaultWebrtcCall extends DefaultCall implements WebrtcCall {

    /**
     * Holds the counterpart's audio-muted flag from the latest conference-joined,
     * participant-joining or participant-joined event that names the counterpart. Only
     * onEstablished reads it. Events that do not name the counterpart leave it unchanged.
     */
    private boolean emitMutedEvent = false;
    protected WebrtcCallEventListener webrtcCallEventListener;
    protected WebrtcCallOptions callOptions;
    /**
     * Both tracks start null, so hasRemoteCameraVideo and hasRemoteScreenShare return false until
     * the participant video callbacks below store a counterpart track.
     */
    protected RemoteVideo remoteVideo = new RemoteVideo(null, null);

    public DefaultWebrtcCall(WebrtcCallEventListener webrtcCallEventListener, WebrtcCallOptions callOptions, Endpoint source, Endpoint destination) {
        super(source, destination);
        this.webrtcCallEventListener = webrtcCallEventListener;
        this.callOptions = callOptions;
    }

    /**
     * Leaves the listener and the options null. customData() dereferences options(), so it needs
     * the options passed through the four-argument constructor.
     */
    public DefaultWebrtcCall(Endpoint source, Endpoint destination) {
        this(null, null, source, destination);
    }

    @Override
    public WebrtcCallOptions options() {
        return callOptions;
    }

    @Override
    public Map<String, String> customData() {
        return options().getCustomData();
    }

    @Override
    public void setEventListener(WebrtcCallEventListener webrtcCallEventListener) {
        this.webrtcCallEventListener = webrtcCallEventListener;
    }

    @Override
    public WebrtcCallEventListener getEventListener() {
        return webrtcCallEventListener;
    }

    @Override
    public void cameraVideo(boolean on) throws ActionFailedException {
        applicationCall.cameraVideo(on);
    }

    @Override
    public void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException {
        applicationCall.startScreenShare(screenCapturer);
    }

    @Override
    public void stopScreenShare() throws ActionFailedException {
        applicationCall.stopScreenShare();
    }

    @Override
    public boolean hasCameraVideo() {
        return applicationCall.hasCameraVideo();
    }

    @Override
    public boolean hasScreenShare() {
        return applicationCall.hasScreenShare();
    }

    /**
     * Reads the local cache rather than applicationCall, so it reflects only tracks the
     * counterpart reported through participant events.
     */
    @Override
    public boolean hasRemoteCameraVideo() {
        return remoteVideo.getCamera() != null;
    }

    @Override
    public boolean hasRemoteScreenShare() {
        return remoteVideo.getScreenShare() != null;
    }

    @Override
    public RTCVideoTrack localCameraTrack() {
        return applicationCall.localCameraTrack();
    }

    @Override
    public RTCVideoTrack localScreenShareTrack() {
        return applicationCall.localScreenShareTrack();
    }

    @Override
    public RTCVideoTrack remoteCameraTrack() {
        return remoteVideo.getCamera();
    }

    @Override
    public RTCVideoTrack remoteScreenShareTrack() {
        return remoteVideo.getScreenShare();
    }

    @Override
    public void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation) {
        applicationCall.cameraOrientation(cameraOrientation);
    }

    @Override
    public VideoOptions.CameraOrientation cameraOrientation() {
        return applicationCall.cameraOrientation();
    }

    @Override
    public void pauseIncomingVideo() {
        applicationCall.pauseIncomingVideo();
    }

    @Override
    public void resumeIncomingVideo() {
        applicationCall.resumeIncomingVideo();
    }

    /**
     * Each call returns a new anonymous listener bound to this call. It writes this call's
     * emitMutedEvent and remoteVideo and reads webrtcCallEventListener at event time, so a
     * listener replaced later through setEventListener receives subsequent events.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {
            @Override
            public void onConferenceJoined(ConferenceJoinedEvent conferenceJoinedEvent) {
                // Scans every participant. If the counterpart is among them, its muted flag wins.
                // If several entries match, the last one wins. If none match, the flag keeps its
                // earlier value.
                for (Participant participant : conferenceJoinedEvent.getParticipants()) {
                    if (participant.getEndpoint().identifier().equals(DefaultWebrtcCall.this.counterpart().identifier())) {
                        emitMutedEvent = participant.getMedia().getAudio().getMuted();
                    }
                }
            }

            @Override
            public void onParticipantJoining(ParticipantJoiningEvent participantJoiningEvent) {
                Participant participant = participantJoiningEvent.getParticipant();
                // Participants are matched by equality of endpoint identifier strings. The same
                // test guards every participant callback below.
                if (participant.getEndpoint().identifier().equals(DefaultWebrtcCall.this.counterpart().identifier())) {
                    emitMutedEvent = participant.getMedia().getAudio().getMuted();
                }
            }

            @Override
            public void onParticipantJoined(ParticipantJoinedEvent participantJoinedEvent) {
                Participant participant = participantJoinedEvent.getParticipant();
                // The joined event overwrites any value stored by the joining event, so the flag
                // follows the most recent report.
                if (participant.getEndpoint().identifier().equals(DefaultWebrtcCall.this.counterpart().identifier())) {
                    emitMutedEvent = participant.getMedia().getAudio().getMuted();
                }
            }

            @Override
            public void onRinging(CallRingingEvent callRingingEvent) {
                // Call-level events from ringing through camera and screen-share changes are
                // forwarded unchanged to the current webrtcCallEventListener.
                webrtcCallEventListener.onRinging(callRingingEvent);
            }

            @Override
            public void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent) {
                webrtcCallEventListener.onEarlyMedia(callEarlyMediaEvent);
            }

            @Override
            public void onEstablished(CallEstablishedEvent callEstablishedEvent) {
                webrtcCallEventListener.onEstablished(callEstablishedEvent);
                // Replays a mute that arrived before establishment. Example: the counterpart joins
                // muted, so emitMutedEvent becomes true, and the listener then gets onEstablished
                // followed immediately by onRemoteMuted. A counterpart that joined unmuted
                // produces only onEstablished.
                if (emitMutedEvent) {
                    webrtcCallEventListener.onRemoteMuted();
                }
            }

            @Override
            public void onHangup(CallHangupEvent callHangupEvent) {
                webrtcCallEventListener.onHangup(callHangupEvent);
            }

            @Override
            public void onError(ErrorEvent errorEvent) {
                webrtcCallEventListener.onError(errorEvent);
            }

            @Override
            public void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent) {
                webrtcCallEventListener.onCameraVideoAdded(cameraVideoAddedEvent);
            }

            @Override
            public void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent) {
                webrtcCallEventListener.onCameraVideoUpdated(cameraVideoUpdatedEvent);
            }

            @Override
            public void onCameraVideoRemoved() {
                webrtcCallEventListener.onCameraVideoRemoved();
            }

            @Override
            public void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent) {
                webrtcCallEventListener.onScreenShareAdded(screenShareAddedEvent);
            }

            @Override
            public void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent) {
                webrtcCallEventListener.onScreenShareRemoved(screenShareRemovedEvent);
            }

            @Override
            public void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent participantCameraVideoAddedEvent) {
                // Video from participants other than the counterpart is ignored. The cache is
                // updated before the listener is notified, so remoteCameraTrack() called inside
                // the listener already returns the new track.
                if (participantCameraVideoAddedEvent.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    remoteVideo.setCamera(participantCameraVideoAddedEvent.getTrack());
                    // The participant event is rewrapped as a plain CameraVideoAddedEvent that
                    // carries only the track, so the listener does not see which participant sent
                    // it.
                    webrtcCallEventListener.onRemoteCameraVideoAdded(new CameraVideoAddedEvent(participantCameraVideoAddedEvent.getTrack()));
                }
            }

            @Override
            public void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent participantCameraVideoRemovedEvent) {
                if (participantCameraVideoRemovedEvent.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    // Clearing the cache before notifying means hasRemoteCameraVideo() is already
                    // false when onRemoteCameraVideoRemoved runs.
                    remoteVideo.setCamera(null);
                    webrtcCallEventListener.onRemoteCameraVideoRemoved();
                }
            }

            @Override
            public void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent participantScreenShareAddedEvent) {
                if (participantScreenShareAddedEvent.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    // The screen-share track is cached and rewrapped the same way as the camera
                    // track: the cache is set first and the event carries only the track.
                    remoteVideo.setScreenShare(participantScreenShareAddedEvent.getTrack());
                    webrtcCallEventListener.onRemoteScreenShareAdded(new ScreenShareAddedEvent(participantScreenShareAddedEvent.getTrack()));
                }
            }

            @Override
            public void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent participantScreenShareRemovedEvent) {
                if (participantScreenShareRemovedEvent.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    // Clearing the cache first means hasRemoteScreenShare() is already false
                    // inside onRemoteScreenShareRemoved.
                    remoteVideo.setScreenShare(null);
                    webrtcCallEventListener.onRemoteScreenShareRemoved();
                }
            }

            @Override
            public void onParticipantMuted(ParticipantMutedEvent participantMutedEvent) {
                // Mute changes after joining are forwarded directly and do not touch
                // emitMutedEvent.
                if (participantMutedEvent.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    webrtcCallEventListener.onRemoteMuted();
                }

            }

            @Override
            public void onParticipantUnmuted(ParticipantUnmutedEvent participantUnmutedEvent) {
                if (participantUnmutedEvent.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    webrtcCallEventListener.onRemoteUnmuted();
                }
            }
        };
    }
}
