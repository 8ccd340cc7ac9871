/*
 * Adds a Fingerprint header to each outgoing OkHttp request, asking the factory for a fresh value
 * every time before passing the rebuilt request down the chain.
 */
package com.garmeren.mobrix.network.decorator

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class FingerprintHeaderInterceptor(
    private val fingerprintHeaderFactory: FingerprintHeaderFactory
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking lets the suspending factory run inside OkHttp's synchronous intercept,
        // blocking the calling thread until the value is ready.
        return runBlocking {
            val request = chain.request()
            val builder = request.newBuilder()

            val fingerprintHeaderValue = fingerprintHeaderFactory.createHeader()
            val newRequest = builder
                .addHeader(FINGERPRINT_HEADER_KEY, fingerprintHeaderValue)
                .build()

            chain.proceed(newRequest)
        }
    }

    private companion object {
        const val FINGERPRINT_HEADER_KEY = "Fingerprint"
    }
}
