package com.brarotro.webrtc.sdk.impl.util;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCIncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the incoming calls that arrive over the connection, with the offer they came with. The
 * callee is the identity of the token the gateway connected with.
 */
public final class EventFactory {

    private EventFactory() {
    }

    /**
     * The listener's custom data is the caller's own ("client", a JSON text inside the call's
     * custom data); "isVideo" set to "true" marks a video call.
     */
    public static IncomingWebrtcCallEvent incomingWebrtcCallEvent(RTCIncomingApplicationCallEvent event, Gateway gateway, Context context, EventBus eventBus) {
        Map<String, String> customData = event.getCustomData();
        DefaultIncomingWebrtcCall call = new DefaultIncomingWebrtcCall(
                gateway,
                eventBus,
                context,
                event.getSessionDescription(),
                event.getCorrelationId(),
                event.getFrom(),
                event.getFromDisplayName(),
                gateway.getAccessToken().getToken(),
                Objects.equals(customData.get("isVideo"), "true")
        );
        Map<String, String> client = customData.containsKey("client")
                ? JsonParser.getMap(customData.get("client"))
                : Collections.emptyMap();
        return new IncomingWebrtcCallEvent(call, client);
    }

    public static IncomingApplicationCallEvent incomingApplicationCall(RTCIncomingApplicationCallEvent event, Gateway gateway, Context context, EventBus eventBus) {
        DefaultIncomingApplicationCall call = new DefaultIncomingApplicationCall(
                gateway,
                eventBus,
                context,
                event.getSessionDescription(),
                event.getCorrelationId(),
                event.getFrom(),
                event.getFromDisplayName(),
                gateway.getAccessToken().getIdentity(),
                event.getApplicationId()
        );
        return new IncomingApplicationCallEvent(call, event.getCustomData());
    }
}
