/*
 * Callback for one incoming WebRTC call, passed in its event object.
 */
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;

public interface IncomingCallEventListener {
    void onIncomingWebrtcCall(IncomingWebrtcCallEvent incomingWebrtcCallEvent);
}
