/*
 * Whether a media update is idle, adding video or removing video.
 */
package com.brarotro.webrtc.sdk.impl.model;

public enum MediaUpdateStatus {
    IDLE, ADDING_VIDEO, REMOVING_VIDEO
}
