/*
 * Reified helpers that build the TypeToken for the caller. A call such as
 * executeRequest<List<Item>>(request) keeps its full generic type, because the anonymous subclass
 * captures T at each inline call site.
 */
@file:JvmName("NetworkClientKt")

package com.garmeren.mobrix.network.client

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.request.NetworkRequest

inline suspend fun <reified T> NetworkClient.executeRequest(request: NetworkRequest): T =
    executeRequest(request, genericType<T>())

inline fun <reified T> genericType(): TypeToken<T> = object : TypeToken<T>() {}
