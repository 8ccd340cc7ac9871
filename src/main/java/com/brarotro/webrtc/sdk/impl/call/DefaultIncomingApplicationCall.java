package com.brarotro.webrtc.sdk.impl.call;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.call.IncomingApplicationCall;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.DeclineType;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.DeclineOptions;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultSdpObserver;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.model.AudioMedia;
import com.brarotro.webrtc.sdk.impl.model.IncomingCallAnswer;
import com.brarotro.webrtc.sdk.impl.model.Media;
import com.brarotro.webrtc.sdk.impl.model.VideoMedia;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

/**
 * Incoming call whose SDP offer may arrive after this object is created. An accept or decline made
 * before then is stored in incomingCallAnswer and carried out by setRemoteDescription.
 */
public class DefaultIncomingApplicationCall extends DefaultApplicationCall implements IncomingApplicationCall {

    private static final Logger LOGGER = Logger.getLogger(DefaultIncomingApplicationCall.class.getName());
    /**
     * Milliseconds. The timeout message reports it as 3 seconds.
     */
    private static final int DELAY = 3000;

    private final String from;
    private final String fromDisplayName;
    private SessionDescription remoteDescription;
    private IncomingCallAnswer incomingCallAnswer = IncomingCallAnswer.PENDING;
    private boolean declineOnAllDevices;

    public DefaultIncomingApplicationCall(
            Gateway gateway,
            EventBus eventBus,
            Context context,
            SessionDescription remoteDescription,
            String id,
            String from,
            String fromDisplayName,
            String destinationIdentity,
            String applicationId
    ) {
        super(gateway, eventBus, context, null, ApplicationCallOptions.builder().build(), destinationIdentity, applicationId, id);

        this.from = from;
        this.fromDisplayName = fromDisplayName;
        // Starts as RINGING; accept() does nothing in any other state.
        this.callStatus = CallStatus.RINGING;

        if (remoteDescription != null) {
            this.remoteDescription = remoteDescription;
        } else {
            // With no offer yet, a single check fires after DELAY and posts a REQUEST_TIMEOUT
            // hangup if the offer still has not arrived.
            scheduleRemoteDescriptionCheck();
        }
    }

    public DefaultIncomingApplicationCall(
            Gateway gateway,
            EventBus eventBus,
            Context context,
            String id,
            String from,
            String fromDisplayName,
            String destinationIdentity,
            String applicationId
    ) {
        this(gateway, eventBus, context, null, id, from, fromDisplayName, destinationIdentity, applicationId);
    }

    @Override
    public String from() {
        return from;
    }

    @Override
    public String fromDisplayName() {
        return fromDisplayName;
    }

    @Override
    public void accept() {
        if (callStatus != CallStatus.RINGING) {
            return;
        }
        if (remoteDescription != null) {
            callStatus = CallStatus.CONNECTING;
            acceptCall();
        } else {
            // Deferred: setRemoteDescription performs the accept once the offer arrives.
            incomingCallAnswer = IncomingCallAnswer.ACCEPTED;
        }
    }

    @Override
    public void accept(ApplicationCallOptions options) {
        // Options must be set before accept(), because acceptCall reads isVideo and sendAnswer
        // reads isAudio and isVideo. The options must have video options, since
        // getCameraOrientation is read from them.
        this.applicationCallOptions = options;
        this.localCameraOrientation = this.applicationCallOptions.getVideoOptions().getCameraOrientation();
        accept();
    }

    @Override
    public void decline() {
        declineIncomingCall(false);
    }

    @Override
    public void decline(DeclineOptions options) {
        declineIncomingCall(options.isDeclineOnAllDevices());
    }

    private void declineIncomingCall(boolean declineOnAllDevices) {
        // With the offer present, the decline is sent at once and the call moves to FINISHING.
        // Otherwise only DECLINED is recorded, and it is sent later with the given
        // declineOnAllDevices.
        if (remoteDescription != null) {
            this.callStatus = CallStatus.FINISHING;
            this.callFlowManager.afterFinished();
            declineCall(DeclineType.BUSY, "Busy Here", declineOnAllDevices);
        } else {
            this.declineOnAllDevices = declineOnAllDevices;
            incomingCallAnswer = IncomingCallAnswer.DECLINED;
        }
    }

    /**
     * Carries out any answer recorded while waiting. If the answer is still PENDING, the offer is
     * only stored and the call keeps ringing.
     */
    public void setRemoteDescription(SessionDescription remoteDescription) {
        this.remoteDescription = remoteDescription;
        if (incomingCallAnswer.equals(IncomingCallAnswer.ACCEPTED)) {
            this.callStatus = CallStatus.CONNECTING;
            acceptCall();
        } else if (incomingCallAnswer.equals(IncomingCallAnswer.DECLINED)) {
            this.callStatus = CallStatus.FINISHING;
            this.callFlowManager.afterFinished();
            declineCall(DeclineType.BUSY, "Busy Here", declineOnAllDevices);
        }
    }

    private void declineCall(DeclineType type, String reason, boolean declineOnAllDevices) {
        String declineApplicationCallRequest = RequestFactory.declineApplicationCall(callId, type, reason, declineOnAllDevices);
        gateway.sendMessage(declineApplicationCallRequest);
    }

    private void acceptCall() {
        // WebRTC work runs on the backend thread. Its callers have already set CONNECTING, so a
        // second accept() meanwhile does nothing.
        Runner.runOnBackendThread(() -> {
            callStatus = CallStatus.CONNECTING;

            // Local streams are created before the offer is applied. attachAudio adds their tracks
            // after setRemoteDescription succeeds and before createAnswer, so the answer includes
            // them.
            createLocalAudioStream();

            if (applicationCallOptions.isVideo()) {
                createLocalVideoStream();
            }

            setRemoteDescriptionAndCreateAnswer(remoteDescription);
        });
    }

    /**
     * Answerer sequence: apply the remote offer, create an answer, set it as the local
     * description, then send it. A failure at any step declines with ERROR and posts a hangup.
     */
    private void setRemoteDescriptionAndCreateAnswer(SessionDescription offer) {
        audioPeerConnection.getPeerConnection().setRemoteDescription(
                new DefaultSdpObserver() {
                    @Override
                    public void onSetSuccess() {
                        setRemoteCandidates();

                        attachAudio();

                        audioPeerConnection.getPeerConnection().createAnswer(
                                new DefaultSdpObserver() {

                                    @Override
                                    public void onCreateSuccess(SessionDescription sessionDescription) {
                                        audioPeerConnection.getPeerConnection().setLocalDescription(
                                                new DefaultSdpObserver() {
                                                    @Override
                                                    public void onSetSuccess() {
                                                        sendAnswer(sessionDescription);
                                                    }

                                                    @Override
                                                    public void onSetFailure(String s) {
                                                        LOGGER.error("Failed to set local description");
                                                        handleIncomingCallFlowError(s);
                                                    }
                                                }, sessionDescription
                                        );
                                    }

                                    @Override
                                    public void onCreateFailure(String s) {
                                        LOGGER.error("Failed to create local answer");
                                        handleIncomingCallFlowError(s);
                                    }
                                }, new MediaConstraints()
                        );
                    }

                    @Override
                    public void onSetFailure(String s) {
                        LOGGER.error("Failed to set remote description");
                        handleIncomingCallFlowError(s);
                    }
                }, offer
        );
    }

    private void sendAnswer(SessionDescription sessionDescription) {
        String localSdp = sessionDescription.description;
        // AudioMedia takes the inverse of isAudio, while VideoMedia takes isVideo as is, the same
        // as in the outgoing offer.
        Media media = new Media(new AudioMedia(!applicationCallOptions.isAudio()), new VideoMedia(applicationCallOptions.isVideo()));
        String callApplicationRequest = RequestFactory.acceptApplicationCall(callId, localSdp, media);
        gateway.sendMessage(callApplicationRequest);
    }

    private void scheduleRemoteDescriptionCheck() {
        // Runs once. If the offer has arrived by then, it finds remoteDescription set and does
        // nothing.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (remoteDescription == null) {
                    LOGGER.error(String.format(
                            Locale.getDefault(),
                            "Call did not arrive in %d seconds after connecting to platform, hanging up",
                            TimeUnit.MILLISECONDS.toSeconds(DELAY)
                    ));
                    eventBus.post(new RTCHangupEvent(ErrorCode.REQUEST_TIMEOUT));
                }
            }
        }, DELAY);
    }

    private void attachAudio() {
        // Tracks are attached only when an audio handler exists.
        if (audioMediaHandler != null) {
            audioMediaHandler.addTracks();

            audioMediaHandler.setTransceiver();
            audioMediaHandler.updateTransceiverSenderTrack();
        }
    }

    /**
     * Reports the failure to the platform first, then ends the call locally through the event bus.
     */
    private void handleIncomingCallFlowError(String error) {
        declineCall(DeclineType.ERROR, error, false);
        eventBus.post(new RTCHangupEvent(getUnknownErrorCode(error)));
    }
}
