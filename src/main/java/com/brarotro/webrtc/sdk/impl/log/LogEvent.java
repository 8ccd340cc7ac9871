package com.brarotro.webrtc.sdk.impl.log;

/**
 * One log line for upload; Gson turns the fields into its JSON.
 */
public class LogEvent {

    private final String level;
    private final String logger;
    private final String message;
    private final long timestamp;

    public LogEvent(String level, String logger, String message, long timestamp) {
        this.level = level;
        this.logger = logger;
        this.message = message;
        this.timestamp = timestamp;
    }
}
