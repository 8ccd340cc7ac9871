package com.brarotro.webrtc.sdk.logging;

/**
 * Levels of the log lines uploaded for a call, most severe first; registration names the least
 * severe one to upload.
 */
public enum LogLevel {
    ERROR, WARN, INFO, DEBUG
}
