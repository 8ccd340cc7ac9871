/*
 * Contract for logging at six levels (verbose, debug, info, warning, error and wtf), each taking a
 * tag, a message and an optional throwable.
 */
package com.garmeren.mobrix.analytics.log

interface LogTracker {
    /**
     * In every method the throwable defaults to null, so callers can pass only a tag and a
     * message.
     */
    fun logVerbose(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    )

    fun logDebug(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    )

    fun logInfo(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    )

    fun logWarning(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    )

    fun logError(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    )

    fun logWtf(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    )
}
