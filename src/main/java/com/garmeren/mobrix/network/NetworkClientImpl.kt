/*
 * Runs requests through the executor after copying their timeouts into headers, then returns
 * either the raw response or the body parsed by Gson into the requested type. Error statuses and
 * IOExceptions are turned into exceptions by the injected error mapper and then thrown.
 */
package com.garmeren.mobrix.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.NetworkErrorMapperInterface
import com.garmeren.mobrix.network.request.NetworkRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class NetworkClientImpl(
    private val executor: MobrixRetrofitExecutor,
    private val networkErrorMapper: NetworkErrorMapperInterface = NetworkErrorMapperImpl(),
    private val gson: Gson
) : NetworkClient {

    override suspend fun <T> executeRequest(
        request: NetworkRequest,
        typeToken: TypeToken<T>
    ): T {
        // Reading the body also happens inside this try, so an IOException while reading it is
        // mapped the same way as one from the call itself.
        return try {
            val response = executor.execute(applyTimeout(request))
            deserializeOrThrow(response, gson, typeToken)
        } catch (e: IOException) {
            throw networkErrorMapper.mapIOException(e)
        }
    }

    override suspend fun <T> executeRequestRaw(request: NetworkRequest): T {
        return try {
            // The status is not checked and the body is not read: the executor's response itself
            // is cast to T.
            executor.execute(applyTimeout(request)) as T
        } catch (e: IOException) {
            throw networkErrorMapper.mapIOException(e)
        }
    }

    private suspend fun <T> deserializeOrThrow(
        response: Response<ResponseBody>,
        gson: Gson,
        typeToken: TypeToken<T>
    ): T {
        // Only codes 200 through 206 count as success, so 204 is parsed but 207 or 304 goes to the
        // error mapper.
        val responseSuccessful: Boolean = when (response.code()) {
            in 200..206 -> true
            else -> false
        }
        return when (responseSuccessful) {
            true -> getData(gson, response, typeToken)
            // The mapper builds the exception from the error body, code and message, and this line
            // throws it.
            false -> throw networkErrorMapper.mapHttpErrorToException(response.errorBody(), gson, response.code(), response.message())
        }
    }

    private suspend fun <T> getData(
        gson: Gson,
        response: Response<ResponseBody>,
        typeToken: TypeToken<T>
    ): T {
        // Reading the body with string() blocks, so it runs on the IO dispatcher, and a null body
        // gives a null string.
        val jsonString = withContext(Dispatchers.IO) {
            kotlin.runCatching { response.body()?.string() }.getOrThrow()
        }
        return gson.fromJson(jsonString, typeToken.type)
    }

    // Passes the request timeouts on as headers
    private fun applyTimeout(request: NetworkRequest) =
        request.copy(headers = request.headers + arrayOf(
            HEADER_CONNECT_TIMEOUT to request.timeout.connectTimeoutInMs.toString(),
            HEADER_READ_TIMEOUT to request.timeout.readTimeoutInMs.toString(),
            HEADER_WRITE_TIMEOUT to request.timeout.writeTimeoutInMs.toString()
        ))

}
