/*
 * Counts the responses in this chain by walking priorResponse links, so a first response counts 1.
 */
@file:JvmName("OkHttpAuthenticatorKt")

package com.garmeren.mobrix.network.client

import okhttp3.Response

internal fun Response.responseCount(): Int {
    var responseCount = 1
    var priorResponse = priorResponse
    while (priorResponse != null) {
        responseCount++
        priorResponse = priorResponse.priorResponse
    }
    return responseCount
}
