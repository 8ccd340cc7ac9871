/*
 * Callbacks for a call to a phone number, which a CallPhoneRequest carries. Four follow the call's
 * progress (ringing, early media, established, hangup), and onError reports a failure.
 */
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;

public interface PhoneCallEventListener {
    void onRinging(CallRingingEvent callRingingEvent);

    /**
     * Early media is audio from the far end heard before the call is answered.
     */
    void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent);

    void onEstablished(CallEstablishedEvent callEstablishedEvent);

    void onHangup(CallHangupEvent callHangupEvent);

    void onError(ErrorEvent errorEvent);
}
