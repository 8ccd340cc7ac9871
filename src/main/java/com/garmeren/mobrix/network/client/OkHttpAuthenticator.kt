/*
 * Answers OkHttp authentication challenges by fetching a new token and retrying the original
 * request with a Bearer Authorization header. Returning null tells OkHttp to stop and deliver the
 * failing response.
 */
package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.AuthTokenProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class OkHttpAuthenticator(private val authTokenProvider: AuthTokenProvider) : Authenticator {
    private val mutex = Mutex()

    override fun authenticate(
        route: Route?,
        response: Response,
    ): Request? {
        // Give up once the request has already been retried
        if (response.responseCount() >= MAX_RESPONSE_COUNT) {
            return null
        }

        return runBlocking {
            // The mutex lets only one caller at a time request a new token when several requests
            // fail together. runBlocking holds the OkHttp thread until that finishes.
            mutex.withLock {
                // Any failure from the token provider becomes null, so the request is not retried.
                runCatching {
                    val newAuthToken = authTokenProvider.getNewAuthToken()
                    response.request
                        .newBuilder()
                        .header("Authorization", "Bearer $newAuthToken")
                        .build()
                }.getOrNull()
            }
        }
    }

    companion object {
        /**
         * With 2, a first challenge (count 1) is retried, and a challenge on that retry (count 2)
         * stops.
         */
        private const val MAX_RESPONSE_COUNT = 2
    }
}
