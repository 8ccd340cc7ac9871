package com.brarotro.webrtc.sdk.api.event.call;

/**
 * Media flows before the call is answered (a ringback tone or announcement).
 */
public class CallEarlyMediaEvent {
}
