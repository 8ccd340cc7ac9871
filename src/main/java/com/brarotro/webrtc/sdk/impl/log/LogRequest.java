package com.brarotro.webrtc.sdk.impl.log;

import java.util.List;

/**
 * Request body for log submission; Gson turns the logEvents field into the JSON body, so renaming
 * the field changes the wire format.
 */
public class LogRequest {

    private final List<LogEvent> logEvents;

    /**
     * Stores the given list itself, not a copy. LogService passes a batch that it has taken out
     * of its buffer, so later logging does not change it.
     */
    LogRequest(List<LogEvent> logEvents) {
        this.logEvents = logEvents;
    }

    public List<LogEvent> getLogEvents() {
        return logEvents;
    }
}
