package com.garmeren.mobrix.network.model

/**
 * Levels are cumulative: each logs everything the previous level does.
 */
enum class LogLevel {
    NONE,

    /**
     * Logs request and response lines.
     */
    BASIC,

    /**
     * Logs request and response lines and their respective headers.
     */
    HEADERS,
    /**
     * Logs request and response lines and their respective headers and bodies (if present).
     */
    BODY
}
