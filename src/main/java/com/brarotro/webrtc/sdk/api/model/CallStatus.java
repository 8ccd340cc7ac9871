/*
 * A call's lifecycle states, listed from set-up to finished.
 */
package com.brarotro.webrtc.sdk.api.model;

public enum CallStatus {
    INITIALIZED, CALLING, RINGING, CONNECTING, ESTABLISHED, FINISHING, FINISHED
}
