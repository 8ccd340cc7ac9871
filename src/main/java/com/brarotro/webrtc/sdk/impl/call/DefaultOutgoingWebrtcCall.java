/*
 * Places an outgoing call from the local WebRTC user to another WebRTC identity by wrapping an
 * application call. The source endpoint is built from the access token and the destination from
 * the requested identity alone. The application call gets a listener that relays events to the
 * WebRTC-call listener. Its options carry audio, video and video settings plus custom data with
 * the WEBRTC flow type, an optional video flag, recording options and the caller's own data.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallWebrtcRequest;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DefaultOutgoingWebrtcCall extends DefaultWebrtcCall implements WebrtcCall {

    public DefaultOutgoingWebrtcCall(Gateway gateway, EventBus eventBus, CallWebrtcRequest request, WebrtcCallOptions callOptions) {
        // Endpoints come from static helpers because nothing may run before super; the source
        // stored here is read by source.identifier() below.
        super(request.getWebrtcCallEventListener(), callOptions, getSource(request), getDestination(request));

        CallApplicationRequest callApplicationRequest = new CallApplicationRequest(request.getToken(), request.getContext(), request.getDestination(), getApplicationCallEventListener());
        ApplicationCallOptions applicationCallOptions = getCallOptions(request, callOptions);
        this.applicationCall = new DefaultOutgoingApplicationCall(gateway, eventBus, callApplicationRequest, applicationCallOptions, source.identifier());
    }

    private static WebrtcEndpoint getDestination(CallWebrtcRequest request) {
        // Only the identity is known for the callee, so no display name is passed.
        return new WebrtcEndpoint(request.getDestination());
    }

    private static WebrtcEndpoint getSource(CallWebrtcRequest request) {
        // Identity and display name of the caller are taken from the token.
        AccessToken accessToken = new AccessToken(request.getToken());
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    @Override
    public Endpoint counterpart() {
        return destination();
    }

    /**
     * Unlike the phone and Viber calls, video and its options are passed through as well as audio.
     */
    private ApplicationCallOptions getCallOptions(CallWebrtcRequest callWebrtcRequest, WebrtcCallOptions callOptions) {
        return ApplicationCallOptions.builder()
                .audio(callOptions.isAudio())
                .video(callOptions.isVideo())
                .videoOptions(callOptions.getVideoOptions())
                .customData(getCustomData(callWebrtcRequest, callOptions))
                .build();
    }

    /**
     * The caller's custom data is nested as one JSON string under "client", so its keys cannot
     * overwrite "to", "type" or the others. For example, a video call to "alice" with data {k=v}
     * yields to=alice, type=WEBRTC, isVideo=true and client set to that map's JSON.
     */
    private Map<String, String> getCustomData(CallWebrtcRequest callWebrtcRequest, WebrtcCallOptions callOptions) {
        Map<String, String> customData = new HashMap<>();
        customData.put("to", callWebrtcRequest.getDestination());
        customData.put("type", FlowType.WEBRTC.name());
        // "isVideo" is left out for audio-only calls rather than set to "false".
        if (callOptions.isVideo()) {
            customData.put("isVideo", "true");
        }
        String recordingOptionsJson = JsonParser.toJson(callOptions.getRecordingOptions());
        if (recordingOptionsJson != null) {
            customData.put("recordingOptions", recordingOptionsJson);
        }
        if (!callOptions.getCustomData().isEmpty()) {
            customData.put("client", JsonParser.toJson(callOptions.getCustomData()));
        }
        return customData;
    }
}
