/*
 * Declares a suspend source of fresh auth tokens, which may return null.
 */
package com.garmeren.mobrix.network

interface AuthTokenProvider {
    suspend fun getNewAuthToken(): String?
}
