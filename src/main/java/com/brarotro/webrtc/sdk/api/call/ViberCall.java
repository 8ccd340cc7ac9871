package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;

/**
 * Narrows Call's options() to ViberCallOptions through a covariant override, and adds a Viber-call
 * event listener with a getter and a setter.
 */
public interface ViberCall extends Call {
    @Override
    ViberCallOptions options();

    void setEventListener(ViberCallEventListener viberCallEventListener);

    ViberCallEventListener getEventListener();
}
