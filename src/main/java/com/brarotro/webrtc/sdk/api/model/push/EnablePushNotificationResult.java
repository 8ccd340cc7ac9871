package com.brarotro.webrtc.sdk.api.model.push;

/**
 * The outcome of a push registration, with a message that says what happened.
 */
public class EnablePushNotificationResult {

    private final Status status;
    private final String message;

    public EnablePushNotificationResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
