package com.brarotro.webrtc.sdk.impl.log;

/**
 * The body of an accepted log upload; only the HTTP status is read.
 */
public class LogResponse {
}
