package com.brarotro.webrtc.sdk.impl.call;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.call.IncomingWebrtcCall;
import com.brarotro.webrtc.sdk.api.model.ApplicationProperties;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.DeclineOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.SessionDescription;

/**
 * WebRTC call facade over a DefaultIncomingApplicationCall that targets the fixed WebRTC
 * application ID. Accept, decline and the remote offer are all forwarded to that inner call.
 */
public class DefaultIncomingWebrtcCall extends DefaultWebrtcCall implements IncomingWebrtcCall {

    private final boolean hasRemoteVideo;

    public DefaultIncomingWebrtcCall(
            Gateway gateway,
            EventBus eventBus,
            Context context,
            SessionDescription offer,
            String callId,
            String sourceIdentity,
            String sourceDisplayName,
            String token,
            boolean hasRemoteVideo
    ) {
        // Source and destination are built before applicationCall is assigned. The token is parsed
        // again below to get the destination identity.
        super(getSource(sourceIdentity, sourceDisplayName), getDestination(token));
        this.hasRemoteVideo = hasRemoteVideo;

        this.applicationCall = new DefaultIncomingApplicationCall(
                gateway,
                eventBus,
                context,
                offer,
                callId,
                source.identifier(),
                source.displayIdentifier(),
                getDestination(token).identifier(),
                ApplicationProperties.WEBRTC_APPLICATION_ID.getValue()
        );
        // Routes the inner call's events to this wrapper's listener.
        this.applicationCall.setEventListener(super.getApplicationCallEventListener());
    }

    public DefaultIncomingWebrtcCall(
            Gateway gateway,
            EventBus eventBus,
            Context context,
            String callId,
            String sourceIdentity,
            String sourceDisplayName,
            String token,
            boolean hasRemoteVideo
    ) {
        super(getSource(sourceIdentity, sourceDisplayName), getDestination(token));
        this.hasRemoteVideo = hasRemoteVideo;

        this.applicationCall = new DefaultIncomingApplicationCall(
                gateway,
                eventBus,
                context,
                callId,
                source.identifier(),
                source.displayIdentifier(),
                getDestination(token).identifier(),
                ApplicationProperties.WEBRTC_APPLICATION_ID.getValue()
        );
        this.applicationCall.setEventListener(super.getApplicationCallEventListener());
    }

    /**
     * Before media is negotiated, the push's isVideo flag is the only known video state, so it is
     * reported while RINGING or CONNECTING.
     */
    @Override
    public boolean hasRemoteCameraVideo() {
        // make sure to report correct video state from push
        if (status() == CallStatus.RINGING || status() == CallStatus.CONNECTING) {
            return hasRemoteVideo;
        }
        return super.hasRemoteCameraVideo();
    }

    @Override
    public void accept() {
        ((DefaultIncomingApplicationCall) applicationCall).accept();
    }

    @Override
    public void accept(WebrtcCallOptions callOptions) {
        // Kept on this wrapper. The inner call receives ApplicationCallOptions built from the
        // audio, video, video options and custom data.
        this.callOptions = callOptions;
        ApplicationCallOptions applicationCallOptions = getCallOptions(callOptions);
        ((DefaultIncomingApplicationCall) applicationCall).accept(applicationCallOptions);
    }

    @Override
    public void decline() {
        ((DefaultIncomingApplicationCall) applicationCall).decline();
    }

    @Override
    public void decline(DeclineOptions options) {
        ((DefaultIncomingApplicationCall) applicationCall).decline(options);
    }

    /**
     * For an incoming call, the remote party is the source.
     */
    @Override
    public Endpoint counterpart() {
        return source();
    }

    public void setRemoteDescription(SessionDescription offer) {
        ((DefaultIncomingApplicationCall) applicationCall).setRemoteDescription(offer);
    }

    private ApplicationCallOptions getCallOptions(WebrtcCallOptions webrtcCallOptions) {
        return ApplicationCallOptions.builder()
                .audio(webrtcCallOptions.isAudio())
                .video(webrtcCallOptions.isVideo())
                .videoOptions(webrtcCallOptions.getVideoOptions())
                .customData(webrtcCallOptions.getCustomData())
                .build();
    }

    /**
     * Identity and display name are read from the access token.
     */
    private static WebrtcEndpoint getDestination(String accessToken) {
        AccessToken jwtToken = new AccessToken(accessToken);
        return new WebrtcEndpoint(jwtToken.getIdentity(), jwtToken.getDisplayName());
    }

    private static WebrtcEndpoint getSource(String sourceIdentity, String sourceDisplayName) {
        return new WebrtcEndpoint(sourceIdentity, sourceDisplayName);
    }

}
