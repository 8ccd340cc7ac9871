/*
 * A recording type option with UNDEFINED as its one value.
 */
package com.brarotro.webrtc.sdk.api.options;

public enum RecordingType {
    UNDEFINED
}
