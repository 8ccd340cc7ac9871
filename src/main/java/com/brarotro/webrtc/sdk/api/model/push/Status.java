/*
 * Outcome of a push registration, held by EnablePushNotificationResult.
 */
package com.brarotro.webrtc.sdk.api.model.push;

public enum Status {
    SUCCESS, ERROR
}
