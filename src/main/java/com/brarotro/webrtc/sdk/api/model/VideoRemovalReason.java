/*
 * Why a video was removed: user request, or presenter change.
 */
package com.brarotro.webrtc.sdk.api.model;

public enum VideoRemovalReason {
    USER_REQUEST, ACTIVE_PRESENTER_CHANGED
}
