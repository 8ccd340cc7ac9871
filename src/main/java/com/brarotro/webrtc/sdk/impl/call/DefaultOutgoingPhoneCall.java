/*
 * Places an outgoing call from the local WebRTC user to a phone number by wrapping an application
 * call. The constructor builds the source endpoint from the access token and the destination from
 * the requested number. It then creates an application call whose listener relays events to the
 * phone-call listener, and whose options carry the audio flag plus custom data that mark the flow
 * as a phone-number call. The wrapped call is stored in the inherited applicationCall field.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.PhoneCall;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.PhoneEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DefaultOutgoingPhoneCall extends DefaultPhoneCall implements PhoneCall, Call {

    public DefaultOutgoingPhoneCall(Gateway gateway, EventBus eventBus, CallPhoneRequest request, PhoneCallOptions callOptions) {
        // The endpoints must be built by static helpers because nothing may run before super; the
        // later source.identifier() call reads the source stored here.
        super(request.getPhoneCallEventListener(), callOptions, getSource(request), getDestination(request));
        // The relay reads phoneCallEventListener when each event arrives, so a listener set later
        // through setEventListener still receives events.
        CallApplicationRequest callApplicationRequest = new CallApplicationRequest(request.getToken(), request.getContext(), request.getDestination(), getApplicationCallEventListener());
        ApplicationCallOptions applicationCallOptions = getCallOptions(request, callOptions);
        // This assignment comes last because the request and options it needs are built on the two
        // lines above.
        this.applicationCall = new DefaultOutgoingApplicationCall(gateway, eventBus, callApplicationRequest, applicationCallOptions, source.identifier());
    }

    private static PhoneEndpoint getDestination(CallPhoneRequest request) {
        return new PhoneEndpoint(request.getDestination());
    }

    private static WebrtcEndpoint getSource(CallPhoneRequest request) {
        // Identity and display name are read from the token, not passed separately in the request.
        AccessToken accessToken = new AccessToken(request.getToken());
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    @Override
    public Endpoint counterpart() {
        // On an outgoing call the counterpart is the dialled phone endpoint.
        return destination();
    }

    private ApplicationCallOptions getCallOptions(CallPhoneRequest callPhoneRequest, PhoneCallOptions phoneCallOptions) {
        return ApplicationCallOptions.builder()
                .audio(phoneCallOptions.isAudio())
                .customData(getCustomData(callPhoneRequest, phoneCallOptions))
                .build();
    }

    /**
     * "to" and "type" are always set, "recordingOptions" only when serialization returns non-null,
     * and "from" only when a caller ID was given. For example, destination "123" with no caller ID
     * and null recording JSON yields {to=123, type=PHONE_NUMBER}.
     */
    private Map<String, String> getCustomData(CallPhoneRequest callPhoneRequest, PhoneCallOptions phoneCallOptions) {
        Map<String, String> customData = new HashMap<>();
        customData.put("to", callPhoneRequest.getDestination());
        // name() yields the constant's name, here "PHONE_NUMBER".
        customData.put("type", FlowType.PHONE_NUMBER.name());
        String recordingOptionsJson = JsonParser.toJson(phoneCallOptions.getRecordingOptions());
        if (recordingOptionsJson != null) {
            customData.put("recordingOptions", recordingOptionsJson);
        }
        if (phoneCallOptions.getFrom() != null) {
            customData.put("from", phoneCallOptions.getFrom());
        }
        return customData;
    }

}
