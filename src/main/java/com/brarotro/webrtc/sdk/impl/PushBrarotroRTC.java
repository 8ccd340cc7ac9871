package com.brarotro.webrtc.sdk.impl;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.model.User;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Handles calls that arrive as push payloads. It builds the call object from the payload before
 * any socket connection exists, then connects with the token carried in the push.
 */
public class PushBrarotroRTC extends DefaultBrarotroRTC {

    private static final Logger LOGGER = Logger.getLogger(PushBrarotroRTC.class.getName());

    @Override
    public void handleIncomingApplicationCall(
            Map<String, String> applicationCallPushPayload,
            Context context,
            IncomingApplicationCallEventListener incomingApplicationCallEventListener
    ) {
        // Only one call is handled at a time. A push that arrives during an active call is logged
        // and dropped, and the current call is left untouched.
        if (isAnyCallActive()) {
            LOGGER.warn(String.format("[PUSH BRAROTRO RTC] Received push while in call, nothing will be done. Payload: %s.",
                    applicationCallPushPayload));
            return;
        }
        String token = applicationCallPushPayload.get("token");
        // The token is needed both to build the call and to connect, so without it nothing is
        // created.
        if (token == null) {
            LOGGER.error(String.format("[PUSH BRAROTRO RTC] Received invalid push, no token present, nothing will be done. Payload: %s.",
                    applicationCallPushPayload));
            return;
        }
        User source = getSource(applicationCallPushPayload);
        // The destination comes from the identity and display name inside the access token, not
        // from the payload.
        User destination = getDestination(token);

        String callId = applicationCallPushPayload.get("correlationId");
        String customData = applicationCallPushPayload.get("customData");
        String applicationId = applicationCallPushPayload.get("applicationId");
        // customData may be missing from the payload; its parsed form goes to the listener with
        // the call.
        Map<String, String> parsedCustomData = JsonParser.getMap(customData);

        DefaultIncomingApplicationCall call = new DefaultIncomingApplicationCall(
                brarotroGateway,
                eventBus,
                context,
                callId,
                source.getIdentity(),
                source.getDisplayName(),
                destination.getIdentity(),
                applicationId
        );
        // The call is marked active before the listener runs, so any later push is rejected by
        // isAnyCallActive.
        activeApplicationCall = call;

        IncomingApplicationCallEvent incomingApplicationCallEvent = new IncomingApplicationCallEvent(call, parsedCustomData);
        incomingApplicationCallEventListener.onIncomingApplicationCall(incomingApplicationCallEvent);

        setContext(context);
        this.incomingApplicationCallEventListener = incomingApplicationCallEventListener;

        // An existing connection is reused, and the push token is used only when not yet
        // connected.
        if (isConnected()) {
            return;
        }
        connect(new AccessToken(token));
    }

    @Override
    public void handleIncomingCall(
            Map<String, String> webrtcCallPushPayload,
            Context context,
            IncomingCallEventListener incomingCallEventListener
    ) {
        if (isAnyCallActive()) {
            LOGGER.warn(String.format("[PUSH BRAROTRO RTC] Received push while in call, nothing will be done. Payload: %s.",
                    webrtcCallPushPayload));
            return;
        }
        String token = webrtcCallPushPayload.get("token");
        if (token == null) {
            LOGGER.error(String.format("[PUSH BRAROTRO RTC] Received invalid push, no token present, nothing will be done. Payload: %s.",
                    webrtcCallPushPayload));
            return;
        }
        User source = getSource(webrtcCallPushPayload);

        String callId = webrtcCallPushPayload.get("correlationId");
        Map<String, String> customData = JsonParser.getMap(webrtcCallPushPayload.get("customData"));

        DefaultIncomingWebrtcCall call = new DefaultIncomingWebrtcCall(
                brarotroGateway,
                eventBus,
                context,
                callId,
                source.getIdentity(),
                source.getDisplayName(),
                token,
                hasRemoteVideo(customData)
        );
        // "client" is a JSON string nested inside customData, so it is parsed a second time. A
        // missing key gives an empty map rather than null.
        Map<String, String> client = customData.containsKey("client")
                ? JsonParser.getMap(customData.get("client"))
                : Collections.emptyMap();
        activeCall = call;

        IncomingWebrtcCallEvent incomingWebrtcCallEvent = new IncomingWebrtcCallEvent(call, client);
        incomingCallEventListener.onIncomingWebrtcCall(incomingWebrtcCallEvent);

        setContext(context);
        this.incomingCallEventListener = incomingCallEventListener;

        if (isConnected()) {
            return;
        }
        connect(new AccessToken(token));
    }

    /**
     * Handles the hangup event and then disconnects.
     */
    @Subscribe
    @Override
    public void onRTCHangupEvent(RTCHangupEvent event) {
        super.onRTCHangupEvent(event);
        // A push-started session serves a single call, so the connection is closed once the hangup
        // has been handled.
        disconnect();
    }

    private User getSource(Map<String, String> payload) {
        String source = payload.get("source");
        String displayName = payload.get("displayName");
        return new User(source, displayName);
    }

    private User getDestination(String accessToken) {
        AccessToken jwtToken = new AccessToken(accessToken);
        String identity = jwtToken.getIdentity();
        String displayName = jwtToken.getDisplayName();

        return new User(identity, displayName);
    }

    private boolean isAnyCallActive() {
        return activeCall != null || activeApplicationCall != null;
    }

    private boolean hasRemoteVideo(Map<String, String> customData) {
        // Only the exact string "true" counts. A missing key, "TRUE" or "1" all mean no remote
        // video.
        return Objects.equals(customData.get("isVideo"), "true");
    }

}
