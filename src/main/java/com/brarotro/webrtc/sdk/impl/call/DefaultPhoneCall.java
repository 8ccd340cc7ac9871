/*
 * Base phone-call type that holds the phone-call listener and options and adapts application-call
 * events to that listener. Subclasses pass in the listener, options and endpoints through the
 * constructor, then hand the adapter from getApplicationCallEventListener to the application call
 * they wrap. The adapter relays ringing, early media, established, hangup and error events
 * unchanged.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.PhoneCall;
import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;

public class DefaultPhoneCall extends DefaultCall implements PhoneCall {

    /**
     * Replaceable through setEventListener; the adapter reads this field at each event, so it must
     * be non-null whenever an event arrives.
     */
    protected PhoneCallEventListener phoneCallEventListener;
    protected PhoneCallOptions callOptions;

    public DefaultPhoneCall(PhoneCallEventListener phoneCallEventListener, PhoneCallOptions callOptions, Endpoint source, Endpoint destination) {
        super(source, destination);
        this.phoneCallEventListener = phoneCallEventListener;
        this.callOptions = callOptions;
    }

    @Override
    public PhoneCallOptions options() {
        return callOptions;
    }

    @Override
    public void setEventListener(PhoneCallEventListener phoneCallEventListener) {
        this.phoneCallEventListener = phoneCallEventListener;
    }

    @Override
    public PhoneCallEventListener getEventListener() {
        return phoneCallEventListener;
    }

    /**
     * Each call returns a new adapter; the anonymous class reads the enclosing call's field rather
     * than copying it, so a listener swap applies to later events.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {
            @Override
            public void onRinging(CallRingingEvent event) {
                // The same event object is passed on without copying or change; the other four
                // overrides below do likewise.
                phoneCallEventListener.onRinging(event);
            }

            @Override
            public void onEarlyMedia(CallEarlyMediaEvent event) {
                phoneCallEventListener.onEarlyMedia(event);
            }

            @Override
            public void onEstablished(CallEstablishedEvent event) {
                phoneCallEventListener.onEstablished(event);
            }

            @Override
            public void onHangup(CallHangupEvent event) {
                phoneCallEventListener.onHangup(event);
            }

            @Override
            public void onError(ErrorEvent event) {
                phoneCallEventListener.onError(event);
            }
        };
    }

}
