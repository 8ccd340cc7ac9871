package com.brarotro.webrtc.sdk.impl.model;

/**
 * The kind of call an application call carries, named in its custom data.
 */
public enum FlowType {
    WEBRTC, PHONE_NUMBER, ROOM
}
