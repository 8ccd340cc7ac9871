package com.brarotro.webrtc.sdk.api.event.call;

/**
 * The callee's device rings.
 */
public class CallRingingEvent {
}
