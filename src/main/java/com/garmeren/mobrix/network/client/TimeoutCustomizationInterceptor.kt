/*
 * Lets a single request override OkHttp's connect, read and write timeouts. The values come from
 * custom headers and fall back to the chain's current settings.
 */
package com.garmeren.mobrix.network.client

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TimeoutCustomizationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Per-request timeouts in milliseconds, passed as headers and stripped before sending
        val connectTime = request.timeoutHeaderValue("CONNECT_TIMEOUT") ?: chain.connectTimeoutMillis()
        val readTime = request.timeoutHeaderValue("READ_TIMEOUT") ?: chain.readTimeoutMillis()
        val writeTime = request.timeoutHeaderValue("WRITE_TIMEOUT") ?: chain.writeTimeoutMillis()

        val cleanRequest =
            request
                .newBuilder()
                .removeHeader("CONNECT_TIMEOUT")
                .removeHeader("READ_TIMEOUT")
                .removeHeader("WRITE_TIMEOUT")
                .build()

        // Each with* call returns a derived chain, so the changed timeouts apply only to
        // proceeding this request.
        return chain
            .withConnectTimeout(connectTime, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTime, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTime, TimeUnit.MILLISECONDS)
            .proceed(cleanRequest)
    }

    /**
     * A missing or non-numeric header, such as READ_TIMEOUT: abc, gives null, and the chain
     * default is kept. A value of 30000 gives 30 seconds.
     */
    private fun Request.timeoutHeaderValue(value: String): Int? = header(value)?.toIntOrNull()
}
