/*
 * Holds the connect, read and write limits in milliseconds; each defaults to 10000 ms (10 seconds)
 * unless overridden.
 */
package com.garmeren.mobrix.network.request

data class NetworkTimeout(
    val connectTimeoutInMs: Int = DEFAULT_TIMEOUT_IN_MS,
    val readTimeoutInMs: Int = DEFAULT_TIMEOUT_IN_MS,
    val writeTimeoutInMs: Int = DEFAULT_TIMEOUT_IN_MS
) {
    companion object {
        private const val DEFAULT_TIMEOUT_IN_MS = 10000
    }

}
