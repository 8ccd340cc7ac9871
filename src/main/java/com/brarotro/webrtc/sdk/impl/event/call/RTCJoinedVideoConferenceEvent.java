/*
 * Empty event type with no fields, so only its class carries meaning.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RTCJoinedVideoConferenceEvent {
}
