/*
 * The media a monitored peer connection carries; only audio statistics are read.
 */
package com.brarotro.webrtc.sdk.impl.stats;

public enum MediaType {
    AUDIO, VIDEO
}
