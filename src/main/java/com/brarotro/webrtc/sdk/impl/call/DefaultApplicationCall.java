/*
 * Runs an application call as one audio peer connection plus optional video publisher and
 * subscriber peer connections, driven by signaling events received on a greenrobot EventBus and by
 * requests sent through the gateway. The constructor registers the instance on the bus, and the
 * @Subscribe handlers then advance the call status, track conference or dialog membership, keep
 * the participant and remote video maps, and carry out SDP offer and answer exchanges. The public
 * methods (mute, DTMF, camera video, screen share, hangup) act on the media handlers and send
 * matching requests. The state they share includes the joinedConference and joinedDialog flags,
 * which pick between the video call and video conference message variants, and mediaUpdateStatus,
 * which allows only one local video change at a time. Remote ICE candidates are buffered until the
 * audio remote description is set. Hangup goes through an RTCHangupEvent, so every ending path
 * reaches cleanup only once.
 */
package com.brarotro.webrtc.sdk.impl.call;

import android.content.Context;
import android.media.projection.MediaProjection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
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
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.network.NetworkQualityChangedEvent;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.VideoRemovalReason;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantState;
import com.brarotro.webrtc.sdk.api.model.stats.CurrentMediaStats;
import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.impl.call.flow.CallFlowManager;
import com.brarotro.webrtc.sdk.impl.call.handler.AudioMediaHandler;
import com.brarotro.webrtc.sdk.impl.call.handler.CameraVideoMediaHandler;
import com.brarotro.webrtc.sdk.impl.call.handler.ScreenShareVideoMediaHandler;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultSdpObserver;
import com.brarotro.webrtc.sdk.impl.call.observer.PeerConnectionObserver;
import com.brarotro.webrtc.sdk.impl.device.DefaultAudioDeviceManager;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallAcceptedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallRingingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogCreatedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogEstablishedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogFailedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogFinishedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceCandidateEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceFailedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinVideoCallErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedApplicationConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCLeftApplicationConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantMediaChangedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishVideoCallErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCRemoteDescriptionEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCSubscribeVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCSubscribedVideoEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCTrickleIceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUnpublishedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUnpublishedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUpdatedVideoEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.model.CallDuration;
import com.brarotro.webrtc.sdk.impl.model.MediaUpdateStatus;
import com.brarotro.webrtc.sdk.impl.model.MidLabel;
import com.brarotro.webrtc.sdk.impl.model.ParticipantStream;
import com.brarotro.webrtc.sdk.impl.model.VideoType;
import com.brarotro.webrtc.sdk.impl.stats.MediaType;
import com.brarotro.webrtc.sdk.impl.stats.MonitoredPeerConnection;
import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;
import com.brarotro.webrtc.sdk.impl.stats.PeerConnectionTag;
import com.brarotro.webrtc.sdk.impl.stats.monitor.NetworkQualityMonitor;
import com.brarotro.webrtc.sdk.impl.util.DTMFSenderFactory;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.impl.util.SdpUtil;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.webrtc.DtmfSender;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

/**
 * Every listener callback in this class is preceded by a null check, because setEventListener can
 * replace or clear the listener at any moment; new callbacks should follow the same pattern.
 */
public class DefaultApplicationCall implements ApplicationCall {

    /**
     * Compared with the screen-capture intent result code; -1 is the value Android uses for
     * Activity.RESULT_OK, so any other result, such as a cancelled permission dialog, makes
     * startScreenShare return without doing anything.
     */
    private static final int CAPTURE_PERMISSION_GRANTED = -1;
    private static final Logger LOGGER = Logger.getLogger(DefaultApplicationCall.class.getName());

    protected final Gateway gateway;
    protected final EventBus eventBus;
    private final Context context;

    protected ApplicationCallEventListener applicationCallEventListener;

    /**
     * Moves from INITIALIZED to RINGING and ESTABLISHED as events arrive, to FINISHING in hangup,
     * and to FINISHED in cleanup; FINISHING and FINISHED make hangup and the incoming-video
     * requests no-ops.
     */
    protected CallStatus callStatus = CallStatus.INITIALIZED;
    protected String callId;
    protected String conferenceId;
    protected String dialogId;
    protected ApplicationCallOptions applicationCallOptions;
    protected VideoOptions.CameraOrientation localCameraOrientation;
    /**
     * Keyed by endpoint identifier. It is filled by conference join, dialog created or
     * established, and participant joining or joined events, and is cleared when a conference or
     * dialog is left; participants() returns a snapshot of its values.
     */
    private final Map<String, Participant> conferenceParticipants;
    /**
     * Keyed by participant identifier; an entry holds that participant's remote camera and screen
     * share tracks and is dropped once both are null, so a present entry always has at least one
     * track.
     */
    private final Map<String, RemoteVideo> participantVideos;
    /**
     * Keyed by transceiver mid of the subscriber connection. It is replaced as a whole on
     * subscribed and updated events, which is why it is not final, and it is read when a remote
     * track arrives to find its participant and video type.
     */
    private Map<String, ParticipantStream> participantStreams;
    /**
     * Guards local video changes: ADDING_VIDEO or REMOVING_VIDEO is set when a change starts and
     * goes back to IDLE when the publisher remote description is applied, when publisher cleanup
     * runs without a dialog-leave flag, or when camera removal fails. While it is not IDLE, the
     * public video methods throw MEDIA_ERROR.
     */
    private MediaUpdateStatus mediaUpdateStatus = MediaUpdateStatus.IDLE;
    private final String currentParticipantIdentity;
    private DefaultAudioDeviceManager defaultAudioDeviceManager;
    private final PeerConnectionFactory peerConnectionFactory;
    /**
     * Holds trickled remote ICE candidates that arrive before the audio remote description; they
     * are applied and cleared by setRemoteCandidates, and hangup replaces the list with a new
     * empty one.
     */
    private List<IceCandidate> remoteCandidates = new ArrayList<>();
    private boolean hasRemoteDescription = false;
    /**
     * Together with joinedDialog this decides which video events apply: with both false, only the
     * "video call" variants are handled, and with either true, only the "video conference"
     * variants are handled.
     */
    private boolean joinedConference = false;
    private boolean joinedDialog = false;
    /**
     * Set from each remote description event; while true, ICE connecting reports early media
     * instead of establishment, and emitEstablishedEvent clears it when the call is accepted.
     */
    private boolean isEarlyMedia = false;
    /**
     * Set when creating the WebRTC DTMF sender reports SERVICE_UNAVAILABLE; from then on tones are
     * sent as signaling messages rather than in-band.
     */
    private boolean dtmfUnavailable;
    private DtmfSender dtmfSender;
    protected String applicationId;

    // Media handlers
    protected MonitoredPeerConnection audioPeerConnection;
    protected AudioMediaHandler audioMediaHandler;

    /**
     * Shared by the camera and screen share handlers. It is created lazily by whichever local
     * video starts first, and it is closed and recreated when the call moves into or out of a
     * conference or dialog.
     */
    private MonitoredPeerConnection videoPublisherPeerConnection;
    /**
     * Receives remote participants' video; it is created on each subscribed event and closed on
     * subscriber errors and when a conference or dialog is left.
     */
    private MonitoredPeerConnection videoSubscriberPeerConnection;
    private CameraVideoMediaHandler cameraVideoMediaHandler;
    private ScreenShareVideoMediaHandler screenShareVideoMediaHandler;

    protected final CallFlowManager callFlowManager;
    private NetworkQualityEventListener networkQualityEventListener;
    private final NetworkQualityMonitor networkQualityMonitor;
    private final CallDuration callDuration;

    DefaultApplicationCall(
            Gateway gateway,
            EventBus eventBus,
            Context context,
            ApplicationCallEventListener applicationCallEventListener,
            ApplicationCallOptions applicationCallOptions,
            String currentParticipantIdentity,
            String applicationId,
            String callId
    ) {
        this.gateway = gateway;
        this.eventBus = eventBus;
        this.context = context;
        this.applicationCallEventListener = applicationCallEventListener;
        this.callId = callId;
        this.applicationCallOptions = applicationCallOptions;
        // The starting camera orientation comes from the options; later changes through
        // cameraOrientation(...) are stored here and used when the camera video is recreated.
        this.localCameraOrientation = applicationCallOptions.getVideoOptions().getCameraOrientation();
        this.conferenceParticipants = new HashMap<>();
        this.participantVideos = new HashMap<>();
        this.participantStreams = new HashMap<>();
        this.peerConnectionFactory = RTCFactory.peerConnectionFactory(context);
        this.callFlowManager = RTCFactory.callFlowManager(context);
        this.networkQualityMonitor = new NetworkQualityMonitor();
        this.callDuration = new CallDuration();
        this.currentParticipantIdentity = currentParticipantIdentity;
        this.applicationId = applicationId;
        // Lets the call flow manager prepare before any media or signaling work starts; cleanup
        // calls afterFinished as its counterpart.
        this.callFlowManager.afterInit();

        defaultAudioDeviceManager = new DefaultAudioDeviceManager(context);
        defaultAudioDeviceManager.start();

        eventBus.register(this);
    }

    public DefaultApplicationCall(
            Gateway gateway,
            EventBus eventBus,
            Context context,
            ApplicationCallEventListener applicationCallEventListener,
            ApplicationCallOptions applicationCallOptions,
            String currentParticipantIdentity,
            String applicationId
    ) {
        // Generates a random UUID string as the call id when none is supplied.
        this(gateway, eventBus, context, applicationCallEventListener, applicationCallOptions, currentParticipantIdentity, applicationId, UUID.randomUUID().toString());
    }

    @NonNull
    @Override
    public String id() {
        return callId;
    }

    @NonNull
    @Override
    public ApplicationCallOptions options() {
        return applicationCallOptions;
    }

    @NonNull
    @Override
    public Map<String, String> customData() {
        Map<String, String> customData = options().getCustomData();
        // Falls back to a new empty map so callers never have to handle null custom data.
        return customData == null ? new HashMap<>() : customData;
    }

    @Override
    public CallStatus status() {
        return callStatus;
    }

    @Override
    public int duration() {
        return callDuration.duration();
    }

    @Override
    public Date startTime() {
        return callDuration.getStartTime();
    }

    @Override
    public Date establishTime() {
        return callDuration.getEstablishTime();
    }

    @Override
    public Date endTime() {
        return callDuration.getEndTime();
    }

    @NonNull
    @Override
    public String applicationId() {
        return applicationId;
    }

    @NonNull
    @Override
    public List<Participant> participants() {
        // Returns a new list, so a caller can iterate or modify it without touching the internal
        // map, although the Participant objects themselves are shared.
        return new ArrayList<>(conferenceParticipants.values());
    }

    @NonNull
    @Override
    public Map<String, RemoteVideo> remoteVideos() {
        // Returns a new map for the same reason as participants(); the RemoteVideo values are the
        // same instances kept internally.
        return new HashMap<>(participantVideos);
    }

    @Override
    public void mute(boolean mute) throws ActionFailedException {
        // audioMediaHandler exists only after createLocalAudioStream, so muting before media
        // setup, or after cleanup has cleared it, fails with MEDIA_ERROR.
        if (audioMediaHandler == null) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        audioMediaHandler.mute(mute);
        // Keeps the local participant's audio state in the conference map consistent with the
        // local track before the mute request is sent to the server.
        Participant currentParticipant = conferenceParticipants.get(currentParticipantIdentity);
        if (currentParticipant != null) {
            currentParticipant.getMedia().getAudio().setMuted(mute);
        }
        gateway.sendMessage(RequestFactory.mute(callId, mute));
    }

    @Override
    public boolean muted() {
        return audioMediaHandler != null && audioMediaHandler.isMuted();
    }

    @Override
    public void speakerphone(boolean on) {
        // When turning on, the first SPEAKER device found is chosen; when turning off, the first
        // device of any other type is chosen. If no suitable device is available nothing changes,
        // and a missing permission is only logged, not thrown.
        AudioDevice speakerDevice = null;
        AudioDevice earphoneDevice = null;
        try {
            for (AudioDevice device : defaultAudioDeviceManager.getAvailableAudioDevices()) {
                if (on && device.getAudioDeviceType() == AudioDeviceType.SPEAKER) {
                    speakerDevice = device;
                    break;
                }
                if (!on && device.getAudioDeviceType() != AudioDeviceType.SPEAKER) {
                    earphoneDevice = device;
                    break;
                }
            }
            AudioDevice selectedDevice = on ? speakerDevice : earphoneDevice;
            if (selectedDevice != null) {
                defaultAudioDeviceManager.selectAudioDevice(selectedDevice);
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public boolean speakerphone() {
        // Treats a missing active device as speakerphone off.
        return defaultAudioDeviceManager.getActiveDevice() != null && defaultAudioDeviceManager.getActiveDevice().getAudioDeviceType() == AudioDeviceType.SPEAKER;
    }

    @Override
    public void sendDTMF(String tones) throws ActionFailedException {
        // Rejects null and any string that has a character outside 0-9, *, # and A-D: "12#" passes
        // while "12E" throws MEDIA_ERROR. An empty string contains no such character and so passes
        // this check.
        if (tones == null || tones.matches(".*[^0-9*#A-D].*")) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        // The sender is created on first use. SERVICE_UNAVAILABLE switches to the signaling
        // fallback instead of failing, and any other error code is rethrown as MEDIA_ERROR with
        // the original exception as its cause.
        if (dtmfSender == null) {
            try {
                dtmfSender = DTMFSenderFactory.createDTMFSender(audioPeerConnection.getPeerConnection());
            } catch (ActionFailedException e) {
                if (e.getErrorCode().equals(ErrorCode.SERVICE_UNAVAILABLE)) {
                    dtmfUnavailable = true;
                } else {
                    throw new ActionFailedException(ErrorCode.MEDIA_ERROR, e);
                }
            }
        }
        // WebRTC insertDtmf takes a tone duration of 500 ms and a gap of 50 ms; the fallback sends
        // the same tones with a 500 ms duration through the gateway.
        if (dtmfSender != null && !dtmfUnavailable) {
            dtmfSender.insertDtmf(tones, 500, 50);
        } else {
            gateway.sendMessage(RequestFactory.DTMFInfo(callId, tones, 500));
        }
    }

    @Override
    public void cameraVideo(boolean addCameraVideo) throws ActionFailedException {
        // Validation comes before the no-op check, so a call made while another video change is in
        // progress throws even if it would change nothing.
        validateMediaUpdateStatus();
        if (addCameraVideo == hasCameraVideo()) {
            return;
        }
        if (addCameraVideo) {
            addLocalCameraVideo();
        } else {
            removeLocalCameraVideo();
        }
    }

    @Override
    public boolean hasCameraVideo() {
        return cameraVideoMediaHandler != null && cameraVideoMediaHandler.hasLocalVideo();
    }

    @Override
    public void startScreenShare(@NonNull ScreenCapturer screenCapturer) throws ActionFailedException {
        // A denied or cancelled capture permission returns silently, before the status check, so
        // it can never throw.
        if (screenCapturer.getScreenCaptureIntentResult() != CAPTURE_PERMISSION_GRANTED) {
            return;
        }
        validateMediaUpdateStatus();
        if (hasScreenShare()) {
            return;
        }
        addLocalScreenShareVideo(screenCapturer);
    }

    @Override
    public void stopScreenShare() throws ActionFailedException {
        validateMediaUpdateStatus();
        if (!hasScreenShare()) {
            return;
        }
        removeLocalScreenShareVideo(VideoRemovalReason.USER_REQUEST);
    }

    @Override
    public boolean hasScreenShare() {
        return screenShareVideoMediaHandler != null && screenShareVideoMediaHandler.hasLocalVideo();
    }

    @Nullable
    @Override
    public RTCVideoTrack localCameraTrack() {
        return cameraVideoMediaHandler != null ? cameraVideoMediaHandler.getLocalVideoTrack() : null;
    }

    @Nullable
    @Override
    public RTCVideoTrack localScreenShareTrack() {
        return screenShareVideoMediaHandler != null ? screenShareVideoMediaHandler.getLocalVideoTrack() : null;
    }

    @Nullable
    @Override
    public AudioDeviceManager audioDeviceManager() {
        return defaultAudioDeviceManager;
    }

    @Nullable
    @Override
    public ApplicationCallEventListener getEventListener() {
        return applicationCallEventListener;
    }

    @Override
    public void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener) {
        this.networkQualityEventListener = networkQualityEventListener;
    }

    @Nullable
    @Override
    public NetworkQualityEventListener getNetworkQualityEventListener() {
        return this.networkQualityEventListener;
    }

    @Override
    public void setEventListener(ApplicationCallEventListener eventListener) {
        applicationCallEventListener = eventListener;
    }

    @Override
    public void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation) {
        // Setting the current orientation again is a no-op. Otherwise capture is stopped, the
        // camera is switched and restarted, and only after all three succeed is the new
        // orientation stored and the updated track reported. Any exception along the way is turned
        // into an UNKNOWN error event, and the stored orientation stays as it was.
        if (cameraOrientation == localCameraOrientation) {
            return;
        }
        try {
            cameraVideoMediaHandler.stopCameraCapture();
            cameraVideoMediaHandler.updateCameraVideo(cameraOrientation);
            cameraVideoMediaHandler.startCameraCapture();
            localCameraOrientation = cameraOrientation;
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onCameraVideoUpdated(new CameraVideoUpdatedEvent(cameraVideoMediaHandler.getLocalVideoTrack()));
            }
        } catch (Exception exception) {
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onError(new ErrorEvent(getUnknownErrorCode(exception.getLocalizedMessage())));
            }
        }
    }

    @Override
    public VideoOptions.CameraOrientation cameraOrientation() {
        return localCameraOrientation;
    }

    @Override
    public void pauseIncomingVideo() {
        // callInProgress is false once hangup has begun or finished, so these signaling requests
        // are not sent for a call that is ending.
        if (Boolean.FALSE.equals(callInProgress())) {
            return;
        }
        gateway.sendMessage(RequestFactory.pauseIncomingVideo());
    }

    @Override
    public void resumeIncomingVideo() {
        if (Boolean.FALSE.equals(callInProgress())) {
            return;
        }
        gateway.sendMessage(RequestFactory.resumeIncomingVideo());
    }

    @Override
    public void hangup() {
        if (Boolean.FALSE.equals(callInProgress())) {
            return;
        }
        // Marks the call FINISHING so a second hangup returns early, drops any buffered
        // candidates, tells the server, and then posts a local hangup event. With EventBus's
        // default posting thread mode, onRTCHangupEvent, and so cleanup, runs on this thread
        // before post returns.
        callStatus = CallStatus.FINISHING;
        hasRemoteDescription = false;
        remoteCandidates = new ArrayList<>();
        gateway.sendMessage(RequestFactory.hangup(callId, "Normal call clearing"));
        eventBus.post(new RTCHangupEvent(ErrorCode.NORMAL_HANGUP));
    }

    private Boolean callInProgress() {
        // Boxed Boolean; callers compare it with Boolean.FALSE.equals.
        return callStatus != CallStatus.FINISHING && callStatus != CallStatus.FINISHED;
    }

    /**
     * Called by the audio connection's monitor. The monitor always records the sample, but the
     * listener is told only when the monitor reports that local quality changed, the call is
     * ESTABLISHED and a listener is set; the MOS from the monitor's current sample is copied into
     * the media stats sent with the event.
     */
    private void onNetworkQualityStatisticsChanged(NetworkQualityStatistics statistics, CurrentMediaStats currentMediaStats) {
        networkQualityMonitor.observe(statistics);
        if (networkQualityMonitor.localNetworkChanged() &&
                callStatus == CallStatus.ESTABLISHED &&
                networkQualityEventListener != null) {
            NetworkQualityStatistics current = networkQualityMonitor.current();
            currentMediaStats.setMos(current.mos());
            NetworkQualityChangedEvent networkQualityChangedEvent =
                    new NetworkQualityChangedEvent(current.networkQuality(), currentMediaStats);
            networkQualityEventListener.onNetworkQualityChanged(networkQualityChangedEvent);
        }
    }

    protected void createAudioPeerConnection() {
        // Only the audio connection's monitor is hooked to network quality callbacks; the video
        // monitors get no such callback here.
        audioPeerConnection = MonitoredPeerConnection.create(
                peerConnectionFactory,
                gateway,
                peerConnectionAudioObserver(),
                callId,
                PeerConnectionTag.AUDIO,
                conferenceId == null ? dialogId : conferenceId,
                MediaType.AUDIO
        );
        this.audioPeerConnection.getMonitor().onNetworkQualityStatistics(this::onNetworkQualityStatisticsChanged);
    }

    protected void createVideoPublisherPeerConnection() {
        videoPublisherPeerConnection = MonitoredPeerConnection.create(
                peerConnectionFactory,
                gateway,
                publisherPeerConnectionVideoObserver(),
                callId,
                PeerConnectionTag.VIDEO_PUBLISHER,
                conferenceId == null ? dialogId : conferenceId,
                MediaType.VIDEO
        );
    }

    protected void createVideoSubscriberPeerConnection() {
        videoSubscriberPeerConnection = MonitoredPeerConnection.create(
                peerConnectionFactory,
                gateway,
                subscriberPeerConnectionVideoObserver(),
                callId,
                PeerConnectionTag.VIDEO_SUBSCRIBER,
                conferenceId == null ? dialogId : conferenceId,
                MediaType.VIDEO
        );
    }

    private PeerConnection.Observer peerConnectionAudioObserver() {
        // Local audio candidates go back onto the bus and reach onRTCIceCandidateEvent, which
        // forwards them to the gateway with the "ice_candidate" action and no connection type.
        return new PeerConnectionObserver(candidate -> {
            eventBus.post(new RTCIceCandidateEvent(candidate, "ice_candidate", null));
        }, eventBus);
    }

    private PeerConnection.Observer publisherPeerConnectionVideoObserver() {
        return new PeerConnectionObserver(candidate -> {
            // The action is chosen when each candidate is gathered, not when the connection is
            // created, so it follows the conference and dialog flags as they stand at that moment.
            final String action = !joinedConference && !joinedDialog ? "ice_candidate_video_call" : "ice_candidate_video_conference";
            eventBus.post(new RTCIceCandidateEvent(candidate, action, "publisher"));
        }, eventBus, true, "publisher");
    }

    private PeerConnection.Observer subscriberPeerConnectionVideoObserver() {
        return new PeerConnectionObserver(candidate -> {
            eventBus.post(new RTCIceCandidateEvent(candidate, "ice_candidate_video_conference", "subscriber"));
        }, transceiver -> Runner.runOnBackendThread(() -> {
            String mid = transceiver.getMid();
            MediaStreamTrack track = transceiver.getReceiver().track();
            // The cast relies on the subscriber connection carrying only video tracks; the
            // stream's type then decides whether the track is stored as camera video or screen
            // share.
            addRemoteVideo(new RTCVideoTrack((VideoTrack) track), participantStreams.get(mid));
        }), eventBus, true, "subscriber");
    }

    private void setRemoteDescription(SessionDescription remoteSdp) {
        // A successful set flushes the ICE candidates that arrived early. A failure ends the call
        // with an UNKNOWN error and also sends a hangup to the server.
        Runner.runOnBackendThread(() -> audioPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
            @Override
            public void onSetSuccess() {
                setRemoteCandidates();
            }

            @Override
            public void onSetFailure(String errorMessage) {
                LOGGER.error("Failed to set remote description.");
                handleCallFlowError(errorMessage, true);
            }
        }, remoteSdp));
    }

    private void setVideoPublisherRemoteDescription(SessionDescription remoteSdp) {
        Runner.runOnBackendThread(() -> videoPublisherPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
            @Override
            public void onSetSuccess() {
                // The server's answer to a publish offer has been applied, which ends the add or
                // remove sequence and allows the next video change.
                mediaUpdateStatus = MediaUpdateStatus.IDLE;
            }

            @Override
            public void onSetFailure(String errorMessage) {
                LOGGER.error("Failed to set remote description.");
                handlePublishVideoFlowError(errorMessage);
            }
        }, remoteSdp));
    }

    private void setVideoSubscriberRemoteDescriptionAndCreateAnswer(SessionDescription remoteSdp) {
        Runner.runOnBackendThread(() -> videoSubscriberPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
            @Override
            public void onSetSuccess() {
                // The subscriber side answers the server's offer in three chained steps: apply the
                // remote offer, create an answer, then apply that answer locally before sending it
                // with startVideoConference. A failure at any step closes the subscriber
                // connection and reports an UNKNOWN error.
                videoSubscriberPeerConnection.getPeerConnection().createAnswer(new DefaultSdpObserver() {

                    @Override
                    public void onCreateSuccess(SessionDescription localSdp) {
                        videoSubscriberPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                            @Override
                            public void onSetSuccess() {
                                // The answer is sent only after setLocalDescription succeeds, so
                                // the server never receives SDP that the local connection
                                // rejected.
                                gateway.sendMessage(RequestFactory.startVideoConference(callId, null, localSdp.description, SessionDescription.Type.ANSWER));
                            }

                            @Override
                            public void onSetFailure(String errorMessage) {
                                LOGGER.error("Failed to set local description.");
                                handleSubscribeVideoFlowError(errorMessage);
                            }
                        }, localSdp);
                    }

                    @Override
                    public void onCreateFailure(String errorMessage) {
                        LOGGER.error("Failed to create local answer");
                        handleSubscribeVideoFlowError(errorMessage);
                    }
                }, new MediaConstraints());
            }

            @Override
            public void onSetFailure(String errorMessage) {
                LOGGER.error("Failed to set remote description.");
                handleSubscribeVideoFlowError(errorMessage);
            }
        }, remoteSdp));
    }

    private void addLocalCameraVideo() {
        // The status is set before the local stream is built, so a second video call made during
        // setup is rejected by validateMediaUpdateStatus.
        mediaUpdateStatus = MediaUpdateStatus.ADDING_VIDEO;
        createLocalVideoStream();
        // The conference argument uses the same flags as the ICE action choice, so the offer and
        // its candidates go to the same kind of session.
        negotiateVideoPublisher(joinedConference || joinedDialog);
    }

    private void addLocalScreenShareVideo(@NonNull ScreenCapturer screenCapturer) {
        mediaUpdateStatus = MediaUpdateStatus.ADDING_VIDEO;
        // The connection may already exist because of camera video; both handlers then add their
        // transceivers to the same publisher connection.
        if (videoPublisherPeerConnection == null) {
            createVideoPublisherPeerConnection();
        }
        screenShareVideoMediaHandler = new ScreenShareVideoMediaHandler(
                peerConnectionFactory,
                videoPublisherPeerConnection.getPeerConnection(),
                context);
        // If the user revokes capture through the system, the screen share is stopped as if the
        // user had asked for it; when another video change is in progress, stopScreenShare throws
        // and the failure is only logged.
        screenShareVideoMediaHandler.enableScreenShare(screenCapturer, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                LOGGER.info("User revoked permission to capture the screen.");
                try {
                    stopScreenShare();
                } catch (ActionFailedException e) {
                    LOGGER.error("User media already updating");
                }
            }
        });
        // Capture starts before negotiation so the offer includes the new track; the listener is
        // told after negotiation has been started, not after it finishes.
        screenShareVideoMediaHandler.startScreenCapture();
        negotiateVideoPublisher(joinedConference || joinedDialog);

        if (applicationCallEventListener != null) {
            RTCVideoTrack localVideoTrack = screenShareVideoMediaHandler.getLocalVideoTrack();
            applicationCallEventListener.onScreenShareAdded(new ScreenShareAddedEvent(localVideoTrack));
        }
    }

    /**
     * Called after the old publisher connection has been closed while the handlers were kept. A
     * new connection is created and each live local video is moved onto it; callers decide whether
     * to renegotiate afterwards.
     */
    private void migrateLocalVideos() {
        createVideoPublisherPeerConnection();
        if (hasCameraVideo()) {
            cameraVideoMediaHandler.updatePeerConnection(videoPublisherPeerConnection.getPeerConnection());
            cameraVideoMediaHandler.migrateCameraVideo();
        }
        if (hasScreenShare()) {
            screenShareVideoMediaHandler.updatePeerConnection(videoPublisherPeerConnection.getPeerConnection());
            screenShareVideoMediaHandler.migrateScreenShare();
        }
    }

    private void removeLocalCameraVideo() {
        // Without a transceiver there is nothing to remove, and the status stays IDLE.
        if (cameraVideoMediaHandler.getVideoRtpTransceiver() == null) {
            return;
        }
        mediaUpdateStatus = MediaUpdateStatus.REMOVING_VIDEO;
        // The handler is cleared before hasScreenShare is checked. If a screen share remains, the
        // publisher is renegotiated without the camera; otherwise the whole publication is
        // withdrawn, and the unpublished event later resets the status through publisher cleanup.
        Runner.runOnBackendThread(() -> {
            try {
                cameraVideoMediaHandler.stopCameraCapture();
                cameraVideoMediaHandler.disableCameraVideo();
                cameraVideoMediaHandler = null;
                if (!hasScreenShare()) {
                    gateway.sendMessage(RequestFactory.unpublishVideo(callId, joinedConference || joinedDialog));
                } else {
                    negotiateVideoPublisher(joinedConference || joinedDialog);
                }
                if (applicationCallEventListener != null) {
                    applicationCallEventListener.onCameraVideoRemoved();
                }
            } catch (Exception e) {
                LOGGER.error(String.format("Error stopping VideoCapturer: %s", e.getMessage()));
                // A failure while stopping capture resets the status to IDLE so later video
                // changes are not blocked, and it is reported as an UNKNOWN error.
                mediaUpdateStatus = MediaUpdateStatus.IDLE;
                if (applicationCallEventListener != null) {
                    applicationCallEventListener.onError(new ErrorEvent(getUnknownErrorCode(e.getLocalizedMessage())));
                }
            }
        });
    }

    private void removeLocalScreenShareVideo(VideoRemovalReason videoRemovalReason) {
        // Mirrors camera removal: if camera video remains the publisher is renegotiated, otherwise
        // video is unpublished. The reason passed in is reported to the listener, for example
        // ACTIVE_PRESENTER_CHANGED when a remote screen share replaces the local one.
        if (screenShareVideoMediaHandler.getVideoRtpTransceiver() == null) {
            return;
        }
        mediaUpdateStatus = MediaUpdateStatus.REMOVING_VIDEO;
        Runner.runOnBackendThread(() -> {
            screenShareVideoMediaHandler.stopScreenShareCapture();
            screenShareVideoMediaHandler.disableScreenShare();
            screenShareVideoMediaHandler = null;
            if (!hasCameraVideo()) {
                gateway.sendMessage(RequestFactory.unpublishVideo(callId, joinedConference || joinedDialog));
            } else {
                negotiateVideoPublisher(joinedConference || joinedDialog);
            }
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onScreenShareRemoved(new ScreenShareRemovedEvent(videoRemovalReason));
            }
        });
    }

    private void negotiateVideoPublisher(boolean conference) {
        // Creates an offer, rewrites it for simulcast and applies the rewritten SDP locally, so
        // the SDP sent matches what the connection uses. The answer comes back as a published
        // video call or conference event and is applied by setVideoPublisherRemoteDescription.
        // Failures close the publisher and report an error.
        videoPublisherPeerConnection.getPeerConnection().createOffer(new DefaultSdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                final String sdp = SdpUtil.mungeForSimulcast(sessionDescription.description);
                final SessionDescription simulcastSdp = new SessionDescription(sessionDescription.type, sdp);
                videoPublisherPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                    @Override
                    public void onSetSuccess() {
                        // The labels are read after setLocalDescription succeeds, when WebRTC has
                        // assigned each transceiver its mid, so the server can tell which mid
                        // carries camera video and which carries screen share.
                        List<MidLabel> midLabels = getMidLabels();
                        gateway.sendMessage(RequestFactory.publishVideo(callId, simulcastSdp.description, midLabels.toArray(new MidLabel[0]), SessionDescription.Type.OFFER, conference));
                    }

                    @Override
                    public void onSetFailure(String errorMessage) {
                        LOGGER.error("Failed to set local description.");
                        handlePublishVideoFlowError(errorMessage);
                    }
                }, simulcastSdp);
            }

            @Override
            public void onCreateFailure(String errorMessage) {
                LOGGER.error("Failed to set local offer.");
                handlePublishVideoFlowError(errorMessage);
            }
        }, new MediaConstraints());
    }

    private List<MidLabel> getMidLabels() {
        // Lists camera first, then screen share; the list is empty when neither local video is
        // active.
        List<MidLabel> midLabels = new ArrayList<>();
        if (hasCameraVideo()) {
            midLabels.add(new MidLabel(cameraVideoMediaHandler.getLocalVideo().getTransceiver().getMid(), VideoType.CAMERA));
        }
        if (hasScreenShare()) {
            midLabels.add(new MidLabel(screenShareVideoMediaHandler.getLocalVideo().getTransceiver().getMid(), VideoType.SCREENSHARE));
        }
        return midLabels;
    }

    protected void createLocalAudioStream() {
        // The audio connection must exist before the handler, which adds its track to that
        // connection; whether audio starts enabled comes from the call options.
        createAudioPeerConnection();
        audioMediaHandler = new AudioMediaHandler(
                audioPeerConnection.getPeerConnection(),
                peerConnectionFactory
        );
        audioMediaHandler.createAudio(applicationCallOptions.isAudio());
    }

    protected void createLocalVideoStream() {
        // Reuses the publisher connection if screen share already created it, so both videos
        // travel on one connection.
        if (videoPublisherPeerConnection == null) {
            createVideoPublisherPeerConnection();
        }
        cameraVideoMediaHandler = new CameraVideoMediaHandler(
                peerConnectionFactory,
                videoPublisherPeerConnection.getPeerConnection(),
                context
        );
        // The camera starts with the current orientation, and the listener gets the local track as
        // soon as capture starts, before any negotiation.
        cameraVideoMediaHandler.enableCameraVideo(localCameraOrientation);
        cameraVideoMediaHandler.startCameraCapture();

        if (applicationCallEventListener != null) {
            RTCVideoTrack localVideoTrack = cameraVideoMediaHandler.getLocalVideoTrack();
            applicationCallEventListener.onCameraVideoAdded(new CameraVideoAddedEvent(localVideoTrack));
        }
    }

    private void updateMonitorConferenceId(String conferenceId) {
        // Each connection that exists is given the new id, so statistics gathered after joining or
        // leaving a conference or dialog carry the right id; null is passed when leaving.
        if (audioPeerConnection != null) {
            audioPeerConnection.getMonitor().setConferenceId(conferenceId);
        }
        if (videoPublisherPeerConnection != null) {
            videoPublisherPeerConnection.getMonitor().setConferenceId(conferenceId);
        }
        if (videoSubscriberPeerConnection != null) {
            videoSubscriberPeerConnection.getMonitor().setConferenceId(conferenceId);
        }
    }

    protected void setRemoteCandidates() {
        // The flag is set before the buffered candidates are applied, so candidates arriving from
        // now on are added directly by onRTCTrickleIceEvent.
        hasRemoteDescription = true;
        if (!remoteCandidates.isEmpty()) {
            for (IceCandidate remoteCandidate : remoteCandidates) {
                addIceCandidate(remoteCandidate);
            }
            remoteCandidates.clear();
        }
    }

    private void addIceCandidate(IceCandidate candidate) {
        // A candidate the connection refuses is logged and skipped, so one bad candidate does not
        // stop the others.
        try {
            audioPeerConnection.getPeerConnection().addIceCandidate(candidate);
        } catch (Exception e) {
            LOGGER.warn(String.format("[APPLICATION CALL] Could not addIceCandidate: %s", e.getMessage()));
        }
    }

    private void videoPublisherCleanup(boolean isDialogLeaving) {
        // When true, which is used on dialog or conference transitions, the capture handlers and
        // status are kept so migrateLocalVideos can reattach them, and only the connection is
        // closed. When false, capture is stopped and both handlers are dropped; errors from the
        // camera are ignored so the connection is still closed.
        if (!isDialogLeaving) {
            try {
                if (cameraVideoMediaHandler != null) {
                    cameraVideoMediaHandler.stopCameraCapture();
                    cameraVideoMediaHandler.disableCameraVideo();
                    cameraVideoMediaHandler = null;
                }
            } catch (Exception e) {
                LOGGER.info("[APPLICATION CALL] Ignoring exception thrown during videoPublisherCleanup");
            }
            if (screenShareVideoMediaHandler != null) {
                screenShareVideoMediaHandler.stopScreenShareCapture();
                screenShareVideoMediaHandler.disableScreenShare();
                screenShareVideoMediaHandler = null;
            }
            mediaUpdateStatus = MediaUpdateStatus.IDLE;
        }
        if (videoPublisherPeerConnection != null) {
            videoPublisherPeerConnection.close();
            videoPublisherPeerConnection = null;
        }
    }

    private void videoSubscriberCleanup() {
        // Closing and nulling lets the next subscribed event create a fresh connection.
        if (videoSubscriberPeerConnection != null) {
            videoSubscriberPeerConnection.close();
            videoSubscriberPeerConnection = null;
        }
    }

    private void cleanup(ErrorCode errorCode) {
        // FINISHED is set first so that any later hangup event skips cleanup. The bus registration
        // is then removed, so no more signaling reaches this instance.
        callStatus = CallStatus.FINISHED;
        callDuration.setCallEnded();
        callFlowManager.afterFinished();

        eventBus.unregister(this);
        Logger.unsubscribe();

        // Stats stay null when no audio connection was ever created, and onHangup receives null in
        // that case.
        TotalMediaStats stats = null;
        if (audioMediaHandler != null) {
            audioMediaHandler.disableAudio();
            audioMediaHandler = null;
        }
        if (audioPeerConnection != null) {
            stats = audioPeerConnection.close();
            audioPeerConnection = null;
        }

        // Participants and video connections are torn down before the listener hears of the
        // hangup, so remoteVideos() and participants() are already empty inside onHangup.
        participantsCleanup();
        videoPublisherCleanup(false);
        videoSubscriberCleanup();

        if (applicationCallEventListener != null) {
            applicationCallEventListener.onHangup(new CallHangupEvent(errorCode, stats));
        }
        // The factory is disposed only after every peer connection built from it has been closed
        // above.
        peerConnectionFactory.dispose();
        defaultAudioDeviceManager.stop();
        defaultAudioDeviceManager = null;
    }

    private void participantsCleanup() {
        // Clears all three participant maps together so they cannot disagree about who is present.
        participantVideos.clear();
        conferenceParticipants.clear();
        participantStreams.clear();
    }

    private void validateMediaUpdateStatus() throws ActionFailedException {
        // Any local video change still in progress makes the request fail with MEDIA_ERROR instead
        // of being queued.
        if (mediaUpdateStatus != MediaUpdateStatus.IDLE) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
    }

    private void fillParticipantsForParticipantStreams(Map<String, ParticipantStream> streams) {
        // Replaces each stream's participant with the instance kept in conferenceParticipants,
        // matched by identifier, so mute and talking updates appear on the same objects; an
        // identifier that is not in the map leaves the stream with a null participant.
        streams.values().forEach(stream -> {
            String participantIdentity = stream.getParticipant().getEndpoint().identifier();
            stream.setParticipant(conferenceParticipants.get(participantIdentity));
        });
    }

    private void removeNonExistingStreams(Map<String, ParticipantStream> streams) {
        // Any mid present in the old map but missing from the new one is a track the server
        // stopped sending; its camera or screen share is removed and the listener is told.
        for (String mid : participantStreams.keySet()) {
            if (!streams.containsKey(mid)) {
                ParticipantStream stream = participantStreams.get(mid);
                Participant participant = stream.getParticipant();
                if (isCameraVideo(stream)) {
                    removeCameraVideo(participant);
                } else if (isScreenShare(stream)) {
                    removeScreenShare(participant);
                }
            }
        }
    }

    private boolean isCameraVideo(ParticipantStream stream) {
        return stream.getType().equals(VideoType.CAMERA);
    }

    private boolean isScreenShare(ParticipantStream stream) {
        return stream.getType().equals(VideoType.SCREENSHARE);
    }

    private void removeCameraVideo(Participant participant) {
        // The listener is notified even when no RemoteVideo entry exists for this participant.
        String participantIdentity = participant.getEndpoint().identifier();
        RemoteVideo remoteVideo = participantVideos.get(participantIdentity);
        if (remoteVideo != null) {
            remoteVideo.setCamera(null);
            removeUserIfNeeded(remoteVideo, participantIdentity);
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantCameraVideoRemoved(new ParticipantCameraVideoRemovedEvent(participant));
        }
    }

    private void removeScreenShare(Participant participant) {
        String participantIdentity = participant.getEndpoint().identifier();
        RemoteVideo remoteVideo = participantVideos.get(participantIdentity);
        if (remoteVideo != null) {
            remoteVideo.setScreenShare(null);
            removeUserIfNeeded(remoteVideo, participantIdentity);
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantScreenShareRemoved(new ParticipantScreenShareRemovedEvent(participant));
        }
    }

    private void removeUserIfNeeded(RemoteVideo remoteVideo, String participantIdentity) {
        // Only once neither track is left does the participant lose its entry in remoteVideos().
        if (remoteVideo.getScreenShare() == null && remoteVideo.getCamera() == null) {
            participantVideos.remove(participantIdentity);
        }
    }

    private void addRemoteVideo(RTCVideoTrack track, ParticipantStream stream) {
        // Looks up any existing entry so a participant who already shares one kind of video gets
        // the second track added to the same RemoteVideo.
        Participant participant = stream.getParticipant();
        RemoteVideo remoteVideo = participantVideos.get(participant.getEndpoint().identifier());
        if (isCameraVideo(stream)) {
            addCameraVideo(track, participant, remoteVideo);
        } else if (isScreenShare(stream)) {
            addScreenShare(track, participant, remoteVideo);
        }
    }

    private void addCameraVideo(RTCVideoTrack track, Participant participant, RemoteVideo remoteVideo) {
        if (remoteVideo == null) {
            // A first camera track creates an entry with no screen share; a later screen share
            // fills in the other slot.
            participantVideos.put(participant.getEndpoint().identifier(), new RemoteVideo(track, null));
        } else {
            remoteVideo.setCamera(track);
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantCameraVideoAdded(new ParticipantCameraVideoAddedEvent(participant, track));
        }
    }

    private void addScreenShare(RTCVideoTrack track, Participant participant, RemoteVideo remoteVideo) {
        if (remoteVideo == null) {
            participantVideos.put(participant.getEndpoint().identifier(), new RemoteVideo(null, track));
        } else {
            remoteVideo.setScreenShare(track);
        }
        // A remote screen share replaces the local one, which is stopped with
        // ACTIVE_PRESENTER_CHANGED.
        if (hasScreenShare()) {
            removeLocalScreenShareVideo(VideoRemovalReason.ACTIVE_PRESENTER_CHANGED);
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantScreenShareAdded(new ParticipantScreenShareAddedEvent(participant, track));
        }
    }

    protected void handleCallFlowError(String reason, boolean sendHangup) {
        // Callers pass false when the server should not be told, for example when the failure
        // began on the server side.
        if (sendHangup) {
            gateway.sendMessage(RequestFactory.hangup(callId, reason));
        }
        eventBus.post(new RTCHangupEvent(getUnknownErrorCode(reason)));
    }

    @NonNull
    protected ErrorCode getUnknownErrorCode(String localizedMessage) {
        // Wraps a free-text message in an error with code 10310 and name UNKNOWN; used for
        // failures that carry only a WebRTC or exception message.
        return new ErrorCode(10310, "UNKNOWN", localizedMessage);
    }

    private void handlePublishVideoFlowError(String errorMessage) {
        // A failed publish drops all local video and its connection, resetting the status to IDLE,
        // before the listener hears of the error.
        videoPublisherCleanup(false);
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(getUnknownErrorCode(errorMessage)));
        }
    }

    private void handleSubscribeVideoFlowError(String errorMessage) {
        videoSubscriberCleanup();
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(getUnknownErrorCode(errorMessage)));
        }
    }

    /**
     * This fires only on the first transition, or when a call in early media is answered, so
     * repeated accept or ICE connected events neither re-notify the listener nor move the
     * establish time.
     */
    private void emitEstablishedEvent() {
        if (callStatus != CallStatus.ESTABLISHED || isEarlyMedia) {
            // Clearing the flag here means later ICE connected events take the normal established
            // path.
            isEarlyMedia = false;
            callStatus = CallStatus.ESTABLISHED;
            callDuration.setCallEstablished();
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onEstablished(new CallEstablishedEvent());
            }
        }
    }

    private void emitParticipantDeafEvent(Participant participant, Boolean deaf) {
        if (applicationCallEventListener != null) {
            // Boolean.TRUE.equals treats null as false, so a null value would be reported as
            // undeaf or unmuted; callers pass only non-null values.
            if (Boolean.TRUE.equals(deaf)) {
                applicationCallEventListener.onParticipantDeaf(new ParticipantDeafEvent(participant));
            } else {
                applicationCallEventListener.onParticipantUndeaf(new ParticipantUndeafEvent(participant));
            }
        }
    }

    private void emitParticipantMutedEvent(Participant participant, Boolean mute) {
        if (applicationCallEventListener != null) {
            if (Boolean.TRUE.equals(mute)) {
                applicationCallEventListener.onParticipantMuted(new ParticipantMutedEvent(participant));
            } else {
                applicationCallEventListener.onParticipantUnmuted(new ParticipantUnmutedEvent(participant));
            }
        }
    }

    private Participant getRemoteParticipant(List<Participant> participants) {
        // Every participant, including the local one, is stored in the map; the last participant
        // whose identifier differs from ours is returned, or null when the list holds only the
        // local participant.
        Participant remoteParticipant = null;
        for (Participant participant : participants) {
            conferenceParticipants.put(participant.getEndpoint().identifier(), participant);

            if (!participant.getEndpoint().identifier().equals(currentParticipantIdentity)) {
                remoteParticipant = participant;
            }
        }
        return remoteParticipant;
    }

    private void handleDialogCleanup() {
        // Clears the dialog state much like leaving a conference: the publisher connection is
        // closed while local videos are kept and moved to a fresh connection, but no offer is
        // sent, so video is not published again until a later negotiation.
        joinedDialog = false;
        dialogId = null;
        updateMonitorConferenceId(null);
        participantsCleanup();
        videoPublisherCleanup(true);
        videoSubscriberCleanup();
        if (hasCameraVideo() || hasScreenShare()) {
            migrateLocalVideos();
        }
    }

    @Subscribe
    public void onRTCCallRingingEvent(RTCCallRingingEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Only the status changes here; nothing is sent to the server.
        callStatus = CallStatus.RINGING;
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onRinging(new CallRingingEvent());
        }
    }

    @Subscribe
    public void onRTCRemoteDescriptionEvent(RTCRemoteDescriptionEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received call response %s", event));
        // The flag is taken from each remote description before it is applied, so it reflects the
        // latest answer the server sent.
        isEarlyMedia = event.isEarlyMedia();
        setRemoteDescription(event.getSessionDescription());
    }

    @Subscribe
    public void onCallAccepted(RTCCallAcceptedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Acceptance ends early media: emitEstablishedEvent fires even though the status is
        // already ESTABLISHED.
        emitEstablishedEvent();
    }

    @Subscribe
    public void onRTCHangupEvent(RTCHangupEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // A second hangup event, for example from ICE failing during a hangup, is ignored once
        // cleanup has run.
        if (CallStatus.FINISHED != callStatus) {
            cleanup(event.getErrorCode());
        }
    }

    @Subscribe
    public void onRTCJoinedApplicationConferenceEvent(RTCJoinedApplicationConferenceEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Setting the flag switches all video messages from the call variants to the conference
        // variants.
        joinedConference = true;
        conferenceId = event.getId();
        updateMonitorConferenceId(conferenceId);
        event.getParticipants().forEach(participant -> {
            conferenceParticipants.put(participant.getEndpoint().identifier(), participant);
        });
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onConferenceJoined(new ConferenceJoinedEvent(event.getId(), event.getName(), event.getParticipants()));
        }
    }

    @Subscribe
    public void onRTCJoinedVideoCallEvent(RTCJoinedVideoCallEvent event) {
        // After joining a conference or dialog, late call-level events are ignored.
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Local video that started before the peer joined is published now. If another change is
        // in progress, publishing is skipped rather than queued.
        if (hasCameraVideo() || hasScreenShare()) {
            try {
                validateMediaUpdateStatus();
            } catch (ActionFailedException e) {
                LOGGER.error("User media already updating");
                return;
            }
            mediaUpdateStatus = MediaUpdateStatus.ADDING_VIDEO;
            negotiateVideoPublisher(false);
        }
    }

    @Subscribe
    public void onRTCJoinedVideoConferenceEvent(RTCJoinedVideoConferenceEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // The publisher connection is replaced but the handlers are kept. The videos are migrated
        // and offered again with the conference flag, which sets no ADDING_VIDEO status, unlike
        // the video call path.
        videoPublisherCleanup(true);
        if (hasCameraVideo() || hasScreenShare()) {
            migrateLocalVideos();
            negotiateVideoPublisher(true);
        }
    }

    @Subscribe
    public void onRTCLeftApplicationConferenceEvent(RTCLeftApplicationConferenceEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Leaving clears conference state and moves local video to a fresh publisher connection
        // without renegotiating; the listener is told last.
        joinedConference = false;
        conferenceId = null;
        updateMonitorConferenceId(null);
        participantsCleanup();
        videoPublisherCleanup(true);
        videoSubscriberCleanup();
        if (hasCameraVideo() || hasScreenShare()) {
            migrateLocalVideos();
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onConferenceLeft(new ConferenceLeftEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCDialogCreatedEvent(RTCDialogCreatedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        joinedDialog = true;
        // The dialog id becomes the monitor id only when no conference id is set, because createX
        // connections prefer the conference id.
        dialogId = event.getId();
        updateMonitorConferenceId(dialogId);
        Participant remoteParticipant = getRemoteParticipant(event.getParticipants());
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onDialogJoined(new DialogJoinedEvent(event.getId(), remoteParticipant));
        }
    }

    @Subscribe
    public void onRTCDialogEstablishedEvent(RTCDialogEstablishedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        Participant remoteParticipant = getRemoteParticipant(event.getParticipants());
        // The established event may come without a created event first; in that case it also joins
        // the dialog and notifies the listener, so onDialogJoined fires once.
        if (!joinedDialog) {
            joinedDialog = true;
            dialogId = event.getId();
            updateMonitorConferenceId(dialogId);
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onDialogJoined(new DialogJoinedEvent(event.getId(), remoteParticipant));
            }
        }
        // A remote participant who was already muted when the dialog was set up is reported right
        // away, because no media-changed event would announce it.
        if (remoteParticipant != null && remoteParticipant.getMedia().getAudio().getMuted()) {
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onParticipantMuted(new ParticipantMutedEvent(remoteParticipant
                ));
            }
        }
    }

    @Subscribe
    public void onRTCDialogFinishedEvent(RTCDialogFinishedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        handleDialogCleanup();
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onDialogLeft(new DialogLeftEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCDialogFailedEvent(RTCDialogFailedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        handleDialogCleanup();
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onDialogLeft(new DialogLeftEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCJoinVideoCallErrorEvent(RTCJoinVideoCallErrorEvent event) {
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoPublisherCleanup(false);
        videoSubscriberCleanup();
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCJoinVideoConferenceErrorEvent(RTCJoinVideoConferenceErrorEvent event) {
        if (!joinedConference && !joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoPublisherCleanup(false);
        videoSubscriberCleanup();
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onParticipantJoiningEvent(ParticipantJoiningEvent event) {
        // Participant events are used only in a conference; dialogs get their participants from
        // the dialog events.
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        String participantIdentity = event.getParticipant().getEndpoint().identifier();
        Participant existingParticipant = conferenceParticipants.get(participantIdentity);
        // A joining event never overwrites an existing entry, so an already joined participant
        // keeps its state.
        if (existingParticipant == null) {
            conferenceParticipants.put(participantIdentity, event.getParticipant());
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantJoining(event);
        }
    }

    @Subscribe
    public void onParticipantJoinedEvent(ParticipantJoinedEvent event) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        String participantIdentity = event.getParticipant().getEndpoint().identifier();
        Participant existingParticipant = conferenceParticipants.get(participantIdentity);
        // The joined participant replaces only a missing entry or one still in JOINING state,
        // which moves it forward without overwriting a fuller record.
        if (existingParticipant == null || existingParticipant.getState().equals(ParticipantState.JOINING)) {
            conferenceParticipants.put(participantIdentity, event.getParticipant());
        }
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantJoined(event);
        }
    }

    @Subscribe
    public void onRTCParticipantMediaChangedEvent(RTCParticipantMediaChangedEvent event) {
        if (!joinedConference && !joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        String participantIdentity = event.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(participantIdentity);
        // Media changes for participants not in the map are dropped, including those for the local
        // participant before any join event has listed it.
        if (participant == null) {
            return;
        }
        Boolean mute = event.getMuted();
        if (mute != null) {
            participant.getMedia().getAudio().setMuted(mute);
            emitParticipantMutedEvent(participant, mute);
        }
        Boolean deaf = event.getDeaf();
        // Deaf changes are applied and reported only in a conference; in a dialog only the mute
        // state is used.
        if (deaf != null && !joinedDialog) {
            participant.getMedia().getAudio().setDeaf(deaf);
            emitParticipantDeafEvent(participant, deaf);
        }
    }

    @Subscribe
    public void onRTCParticipantStartedTalkingEvent(RTCParticipantStartedTalkingEvent event) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        String participantIdentity = event.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(participantIdentity);
        if (participant == null) {
            return;
        }
        // The talking flag is set on the shared Participant object, so participants() reflects it
        // as well as the event.
        participant.getMedia().getAudio().setTalking(true);
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantStartedTalking(new ParticipantStartedTalkingEvent(participant));
        }
    }

    @Subscribe
    public void onRTCParticipantStoppedTalkingEvent(RTCParticipantStoppedTalkingEvent event) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        String participantIdentity = event.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(participantIdentity);
        if (participant == null) {
            return;
        }
        participant.getMedia().getAudio().setTalking(false);
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantStoppedTalking(new ParticipantStoppedTalkingEvent(participant));
        }
    }

    @Subscribe
    public void onParticipantLeftEvent(ParticipantLeftEvent event) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        String participantIdentity = event.getParticipant().getEndpoint().identifier();
        // Removing an identifier that is not in the map has no effect; the listener is still
        // notified.
        conferenceParticipants.remove(participantIdentity);
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onParticipantLeft(event);
        }
    }

    @Subscribe
    public void onRTCPublishedVideoCallEvent(RTCPublishedVideoCallEvent event) {
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Applies the server's answer to the last publish offer, which returns the status to IDLE
        // on success.
        setVideoPublisherRemoteDescription(event.getDescription());
    }

    @Subscribe
    public void onRTCPublishedVideoConferenceEvent(RTCPublishedVideoConferenceEvent event) {
        if (!joinedConference && !joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        setVideoPublisherRemoteDescription(event.getDescription());
    }

    @Subscribe
    public void onRTCUpdatedVideoEvent(RTCUpdatedVideoEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // The order matters: participants are resolved on the new streams, vanished streams are
        // removed against the old map, and the new map is stored before the offer is applied, so
        // track callbacks find their stream.
        Map<String, ParticipantStream> newStreams = event.getParticipantStreams();
        fillParticipantsForParticipantStreams(newStreams);
        removeNonExistingStreams(newStreams);
        participantStreams = newStreams;
        setVideoSubscriberRemoteDescriptionAndCreateAnswer(event.getDescription());
    }

    @Subscribe
    public void onRTCSubscribedVideoEvent(RTCSubscribedVideoEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        Map<String, ParticipantStream> newStreams = event.getParticipantStreams();
        fillParticipantsForParticipantStreams(newStreams);
        participantStreams = newStreams;

        // A new subscriber connection is created for every subscribed event and then answers the
        // server's offer.
        createVideoSubscriberPeerConnection();
        setVideoSubscriberRemoteDescriptionAndCreateAnswer(event.getDescription());
    }

    @Subscribe
    public void onRTCUnpublishedVideoCallEvent(RTCUnpublishedVideoCallEvent event) {
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoPublisherCleanup(false);
    }

    @Subscribe
    public void onRTCUnpublishedVideoConferenceEvent(RTCUnpublishedVideoConferenceEvent event) {
        if (!joinedConference && !joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoPublisherCleanup(false);
    }

    @Subscribe
    public void onRTCPublishVideoCallErrorEvent(RTCPublishVideoCallErrorEvent event) {
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoPublisherCleanup(false);
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCPublishVideoConferenceErrorEvent(RTCPublishVideoConferenceErrorEvent event) {
        if (!joinedConference && !joinedDialog) {
            return;
        }
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoPublisherCleanup(false);
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCSubscribeVideoConferenceErrorEvent(RTCSubscribeVideoConferenceErrorEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        videoSubscriberCleanup();
        if (applicationCallEventListener != null) {
            applicationCallEventListener.onError(new ErrorEvent(event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRTCIceCandidateEvent(RTCIceCandidateEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // A null candidate marks the end of gathering and is sent as a last-candidate message with
        // the same action and type.
        if (event.getCandidate() == null) {
            gateway.sendMessage(RequestFactory.lastIceCandidateConference(callId, event.getAction(), event.getType()));
        } else {
            gateway.sendMessage(RequestFactory.iceCandidateConference(callId, event.getCandidate(), event.getAction(), event.getType()));
        }
    }

    @Subscribe
    public void onRTCIceConnectedEvent(RTCIceConnectedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Only the monitor of the connection that connected is started: "publisher" or
        // "subscriber" for video, and the audio monitor for any event not marked as video or
        // lacking a type.
        if (event.isVideo() && event.getType() != null) {
            if (event.getType().equals("publisher")) {
                videoPublisherPeerConnection.getMonitor().start();
            } else if (event.getType().equals("subscriber")) {
                videoSubscriberPeerConnection.getMonitor().start();
            }
        } else {
            audioPeerConnection.getMonitor().start();
        }

        // During early media the status is set to ESTABLISHED directly, without the established
        // callback or establish time, so a later accept still fires onEstablished.
        if (!isEarlyMedia) {
            emitEstablishedEvent();
        } else {
            callStatus = CallStatus.ESTABLISHED;
            if (applicationCallEventListener != null) {
                applicationCallEventListener.onEarlyMedia(new CallEarlyMediaEvent());
            }
        }
    }

    @Subscribe
    public void onRTCIceFailedEvent(RTCIceFailedEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // ICE failure on any connection ends the whole call with NETWORK_ERROR; no hangup message
        // is sent to the server.
        eventBus.post(new RTCHangupEvent(ErrorCode.NETWORK_ERROR));
    }

    @Subscribe
    public void onRTCTrickleIceEvent(RTCTrickleIceEvent event) {
        LOGGER.info(String.format("[APPLICATION CALL] Received %s", event));
        // Candidates that arrive before the remote description are buffered, since WebRTC cannot
        // add a remote candidate without one; setRemoteCandidates applies them afterwards.
        if (!hasRemoteDescription) {
            remoteCandidates.add(event.getCandidate());
        } else {
            addIceCandidate(event.getCandidate());
        }
    }
}
