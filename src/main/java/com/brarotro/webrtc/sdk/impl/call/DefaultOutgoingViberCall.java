/*
 * Places an outgoing Viber call from the local WebRTC user by wrapping an application call, in the
 * same way as the phone-number call. The source endpoint comes from the access token and the
 * destination is a Viber endpoint built from the requested destination. The application call's
 * listener relays events to the Viber-call listener. Its options carry the audio flag and custom
 * data that reuse the phone-number flow type but add a "viber" marker and the sender.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.ViberEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallViberRequest;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DefaultOutgoingViberCall extends DefaultViberCall implements ViberCall, Call {

    public DefaultOutgoingViberCall(Gateway gateway, EventBus eventBus, CallViberRequest request, ViberCallOptions callOptions) {
        // The static helpers build the endpoints because nothing may run before super;
        // source.identifier() below reads the source stored by this call.
        super(request.getViberCallEventListener(), callOptions, getSource(request), getDestination(request));
        CallApplicationRequest callApplicationRequest = new CallApplicationRequest(request.getToken(), request.getContext(), request.getDestination(), getApplicationCallEventListener());
        ApplicationCallOptions applicationCallOptions = getCallOptions(request, callOptions);
        // The request and options built on the two lines above must exist before the wrapped call
        // is created and stored.
        this.applicationCall = new DefaultOutgoingApplicationCall(gateway, eventBus, callApplicationRequest, applicationCallOptions, source.identifier());
    }

    private static ViberEndpoint getDestination(CallViberRequest request) {
        return new ViberEndpoint(request.getDestination());
    }

    private static WebrtcEndpoint getSource(CallViberRequest request) {
        // The caller's identity and display name come from the token, not from the request fields.
        AccessToken accessToken = new AccessToken(request.getToken());
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    @Override
    public Endpoint counterpart() {
        return destination();
    }

    private ApplicationCallOptions getCallOptions(CallViberRequest request, ViberCallOptions callOptions) {
        return ApplicationCallOptions.builder()
                .audio(callOptions.isAudio())
                .customData(getCustomData(request, callOptions))
                .build();
    }

    /**
     * The type stays PHONE_NUMBER, so the "viber" key is what separates this flow from a plain
     * phone call. Recording options are added only when their JSON is non-null.
     */
    private Map<String, String> getCustomData(CallViberRequest callViberRequest, ViberCallOptions callOptions) {
        Map<String, String> customData = new HashMap<>();
        customData.put("to", callViberRequest.getDestination());
        // Unlike the phone call, "from" is set without a check; HashMap stores a null value, so
        // the key is then present with null.
        customData.put("from", callViberRequest.getFrom());
        // Boolean.TRUE.toString() is the string "true".
        customData.put("viber", Boolean.TRUE.toString());
        customData.put("type", FlowType.PHONE_NUMBER.name());
        String recordingOptionsJson = JsonParser.toJson(callOptions.getRecordingOptions());
        if (recordingOptionsJson != null) {
            customData.put("recordingOptions", recordingOptionsJson);
        }
        return customData;
    }
}
