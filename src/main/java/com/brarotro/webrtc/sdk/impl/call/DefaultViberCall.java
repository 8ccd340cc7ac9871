/*
 * Represents a Viber call on top of DefaultCall, holding its own options and event listener. It
 * supplies an ApplicationCallEventListener adapter that passes ringing, early-media, established,
 * hangup and error events unchanged to the current ViberCallEventListener. Callbacks not
 * overridden here keep the behaviour of DefaultApplicationCallEventListener.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;

public class DefaultViberCall extends DefaultCall implements ViberCall {

    /**
     * The adapter reads this field each time an event fires, so a listener set through
     * setEventListener applies to every later event.
     */
    protected ViberCallEventListener viberCallEventListener;
    /**
     * Returned as given by options(). Nothing in this class reads or changes it.
     */
    protected ViberCallOptions callOptions;


    public DefaultViberCall(ViberCallEventListener viberCallEventListener, ViberCallOptions callOptions, Endpoint from, Endpoint to) {
        // The from and to endpoints are handled by DefaultCall.
        super(from, to);
        this.viberCallEventListener = viberCallEventListener;
        this.callOptions = callOptions;
    }

    @Override
    public ViberCallOptions options() {
        return callOptions;
    }

    @Override
    public void setEventListener(ViberCallEventListener listener) {
        this.viberCallEventListener = listener;
    }

    @Override
    public ViberCallEventListener getEventListener() {
        return viberCallEventListener;
    }

    /**
     * Each call builds a new adapter. Its callbacks go through the enclosing instance, so they
     * always reach the listener currently stored there.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {

        return new DefaultApplicationCallEventListener() {
            @Override
            public void onRinging(CallRingingEvent callRingingEvent) {
                viberCallEventListener.onRinging( callRingingEvent);
            }

            @Override
            public void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent) {
                viberCallEventListener.onEarlyMedia(callEarlyMediaEvent);
            }

            @Override
            public void onEstablished(CallEstablishedEvent callEstablishedEvent) {
                viberCallEventListener.onEstablished(callEstablishedEvent);
            }

            @Override
            public void onHangup(CallHangupEvent callHangupEvent) {
                viberCallEventListener.onHangup(callHangupEvent);
            }

            @Override
            public void onError(ErrorEvent errorEvent) {
                viberCallEventListener.onError(errorEvent);
            }
        };
    }
}
