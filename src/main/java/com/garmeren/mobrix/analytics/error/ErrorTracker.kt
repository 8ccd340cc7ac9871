package com.garmeren.mobrix.analytics.error

import com.garmeren.mobrix.analytics.User

/**
 * Interface to report errors and exceptions
 * to exception /crash reporting services.
 *
 */
interface ErrorTracker {
    /**
     * Report an error to the error service.
     *
     * @param error exception error. See [Error].
     */
    fun reportException(error: Error)

    /**
     * Logs a message.
     *
     * @param message message to be logged.
     */
    fun log(message: String)

    /**
     * Sets the user details.
     *
     * @param user user details. See [User]
     */
    fun setUser(user: User?)

    /**
     * Sets the custom keys and values.
     *
     * @param customKeys custom keys and values.
     */
    fun setCustomKeys(customKeys: Map<String, Any>)

    /**
     * Enable the error reporting to the crash /
     * exception reporting services.
     *
     * @param enable indicates if the error reporting should be enabled.
     */
    fun setErrorReportEnabled(enable: Boolean)

    /**
     * Indicates whether the error reporting to the
     * crash / exception reporting services are enabled.
     *
     * @return `true` if error reporting is enabled, `false` otherwise
     */
    fun isErrorReportingEnabled(): Boolean
}
