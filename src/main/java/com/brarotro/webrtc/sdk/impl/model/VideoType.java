/*
 * Tells a camera video source apart from a screen-share source.
 */
package com.brarotro.webrtc.sdk.impl.model;

public enum VideoType {
    CAMERA, SCREENSHARE
}
