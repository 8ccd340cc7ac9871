/*
 * Empty event class with no fields; it carries no data beyond its type.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

public class RTCStartCallEvent {

}
