package com.garmeren.mobrix.network.decorator

/**
 * Used to generate Fingerprint value to be added to HTTP requests.
 */
interface FingerprintHeaderFactory {

    /**
     * Called once per request; the calling OkHttp thread blocks until it returns.
     */
    suspend fun createHeader(): String
}
