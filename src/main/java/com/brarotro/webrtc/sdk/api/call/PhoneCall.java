package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;

/**
 * Narrows Call's options() to PhoneCallOptions through a covariant override, and adds a phone-call
 * event listener with a getter and a setter.
 */
public interface PhoneCall extends Call {
    @Override
    PhoneCallOptions options();

    void setEventListener(PhoneCallEventListener phoneCallEventListener);

    PhoneCallEventListener getEventListener();
}
