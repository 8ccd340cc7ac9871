/*
 * Three states for the answer to an incoming call: pending, accepted or declined.
 */
package com.brarotro.webrtc.sdk.impl.model;

public enum IncomingCallAnswer {
    PENDING, ACCEPTED, DECLINED
}
