package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultSdpObserver;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCStartCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.model.AudioMedia;
import com.brarotro.webrtc.sdk.impl.model.Media;
import com.brarotro.webrtc.sdk.impl.model.VideoMedia;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

/**
 * Outgoing application call. Nothing is sent until an RTCStartCallEvent arrives on the event bus;
 * then the offer is created and sent.
 */
public class DefaultOutgoingApplicationCall extends DefaultApplicationCall {

    private static final Logger LOGGER = Logger.getLogger(DefaultOutgoingApplicationCall.class.getName());

    public DefaultOutgoingApplicationCall(
            Gateway gateway,
            EventBus eventBus,
            CallApplicationRequest request,
            ApplicationCallOptions callOptions,
            String callId
    ) {
        super(gateway, eventBus, request.getContext(), request.getApplicationCallEventListener(), callOptions, callId, request.getApplicationId());
    }

    private void startCall() {
        // WebRTC work runs on the backend thread, and the status becomes CALLING there.
        Runner.runOnBackendThread(() -> {
            callStatus = CallStatus.CALLING;
            createLocalAudioStream();

            // The transceiver is added before the offer is created, so the offer includes it.
            if (audioMediaHandler != null) {
                audioMediaHandler.addTransceiver();
            }

            if (applicationCallOptions.isVideo()) {
                createLocalVideoStream();
            }

            // send offer
            createOffer();
        });
    }

    /**
     * Offerer sequence: create the offer, set it as the local description, and send it only after
     * that succeeds. A failure at either step goes to handleCallFlowError.
     */
    private void createOffer() {
        audioPeerConnection.getPeerConnection().createOffer(new DefaultSdpObserver() {

            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                audioPeerConnection.getPeerConnection().setLocalDescription(
                        new DefaultSdpObserver() {
                            @Override
                            public void onSetSuccess() {
                                sendOffer(sessionDescription);
                            }

                            @Override
                            public void onSetFailure(String s) {
                                LOGGER.error("Failed to set local description.");
                                handleCallFlowError(s, false);
                            }
                        }, sessionDescription
                );
            }

            @Override
            public void onCreateFailure(String s) {
                LOGGER.error("Failed to create local description.");
                handleCallFlowError(s, false);
            }
        }, new MediaConstraints());
    }

    private void sendOffer(SessionDescription sessionDescription) {
        String localSdp = sessionDescription.description;
        Map<String, String> customData = applicationCallOptions.getCustomData();
        // AudioMedia takes the inverse of isAudio, while VideoMedia takes isVideo as is, matching
        // the incoming answer.
        Media media = new Media(new AudioMedia(!applicationCallOptions.isAudio()), new VideoMedia(applicationCallOptions.isVideo()));
        // Video options must be present, since the string form of their video mode goes into the
        // request.
        String callRequest = RequestFactory.callApplication(
                callId,
                applicationId,
                applicationCallOptions.getEntityId(),
                applicationCallOptions.getVideoOptions().getVideoMode().toString(),
                localSdp,
                customData,
                media
        );
        gateway.sendMessage(callRequest);
    }

    /**
     * Starts the call once the start call event is received.
     */
    @Subscribe
    public void onRTCStartCallEvent(RTCStartCallEvent event) {
        LOGGER.info(String.format("[OUTGOING APPLICATION CALL] Received %s", event));
        startCall();
    }
}
