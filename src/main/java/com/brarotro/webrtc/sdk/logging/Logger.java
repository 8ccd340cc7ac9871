package com.brarotro.webrtc.sdk.logging;

import android.util.Log;

import com.brarotro.webrtc.sdk.impl.log.LogEvent;
import com.brarotro.webrtc.sdk.impl.log.LogService;

import java.util.logging.Level;

/**
 * The SDK's log. Lines at or above the level set with setLogLevel (INFO at first) go to the
 * device log under the tag "BrarotroRTC". While a call's connection is subscribed (from
 * registration, which names the upload level and API host), lines at or above that level are also
 * kept for upload, and unsubscribe sends them.
 */
public class Logger {

    private static final String TAG = "BrarotroRTC";
    private static volatile Level level = Level.INFO;
    private static volatile LogLevel uploadLevel;

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    /**
     * Sets the device log level of every SDK logger.
     */
    public void setLogLevel(Level level) {
        Logger.level = level;
    }

    public static void subscribe(String token, String apiUrl, LogLevel logLevel) {
        synchronized (LogService.shared) {
            LogService.shared.setToken(token);
            LogService.shared.setApiUrl(apiUrl);
            uploadLevel = logLevel;
        }
    }

    /**
     * Ends the subscription and sends the lines kept for upload; without a subscription it does
     * nothing.
     */
    public static void unsubscribe() {
        synchronized (LogService.shared) {
            if (uploadLevel != null) {
                uploadLevel = null;
                LogService.shared.submitLogs();
            }
        }
    }

    public void info(String message) {
        log(Level.INFO, LogLevel.INFO, message);
    }

    public void warn(String message) {
        log(Level.WARNING, LogLevel.WARN, message);
    }

    public void error(String message) {
        log(Level.SEVERE, LogLevel.ERROR, message);
    }

    private void log(Level lineLevel, LogLevel logLevel, String message) {
        if (lineLevel.intValue() >= level.intValue()) {
            int priority = lineLevel == Level.SEVERE ? Log.ERROR : lineLevel == Level.WARNING ? Log.WARN : Log.INFO;
            Log.println(priority, TAG, String.format("%s: %s", name.substring(name.lastIndexOf('.') + 1), message));
        }
        if (uploadLevel != null) {
            synchronized (LogService.shared) {
                if (uploadLevel != null && logLevel.compareTo(uploadLevel) <= 0) {
                    LogService.shared.addLog(new LogEvent(logLevel.name(), name, message, System.currentTimeMillis()));
                }
            }
        }
    }
}
