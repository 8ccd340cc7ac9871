/*
 * Contract for running a NetworkRequest asynchronously, either decoded into the type a TypeToken
 * describes or through a raw variant.
 */
package com.garmeren.mobrix.network.client

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.request.NetworkRequest

interface NetworkClient {
    suspend fun <T> executeRequest(request: NetworkRequest, typeToken: TypeToken<T>): T

    suspend fun <T> executeRequestRaw(request: NetworkRequest): T
}
