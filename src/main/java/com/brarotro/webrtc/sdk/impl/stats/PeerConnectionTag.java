package com.brarotro.webrtc.sdk.impl.stats;

/**
 * Which of a call's three peer connections a monitor watches.
 */
public enum PeerConnectionTag {
    AUDIO, VIDEO_PUBLISHER, VIDEO_SUBSCRIBER
}
