package com.brarotro.webrtc.sdk.api.event.call;

/**
 * The call is answered and connected.
 */
public class CallEstablishedEvent {
}
