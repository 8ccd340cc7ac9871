/*
 * Sends a NetworkRequest through a single lazily built Retrofit service and returns the raw
 * Response<ResponseBody> for callers to parse. The content type becomes a Content-Type header
 * merged into the request's headers, params are appended to the endpoint as given, and the method
 * selects the service call.
 */
package com.garmeren.mobrix.network

import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.ContentType
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class MobrixRetrofitExecutor(
    private val okHttpProvider: OkHttpProvider,
    private val networkConfig: NetworkConfig,
) {

    /**
     * Built on first use, so okHttpProvider.get() and hostUrl are read only once; the scalars
     * converter is registered before Gson so that String bodies go out as raw text.
     */
    private val retrofitApi by lazy {
        Retrofit.Builder()
            .client(okHttpProvider.get())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(networkConfig.hostUrl)
            .build()
            .create(RetrofitAPI::class.java)
    }

    suspend fun execute(request: NetworkRequest): Response<ResponseBody> {
        // Null and empty params both become an empty suffix.
        val params = request.params.takeIf { !it.isNullOrEmpty() } ?: ""
        val headers = when (request.contentType) {
            // Adding the pair overrides any Content-Type that the request already set.
            ContentType.JSON -> request.headers + ("Content-Type" to "application/json")
            ContentType.ENCODED_URL -> {
                request.headers + ("Content-Type" to "application/x-www-form-urlencoded")
            }
        }
        val body = request.body
        return when (request.method) {
            HttpMethod.GET -> retrofitApi.getData(request.endpoint + params, headers)
            HttpMethod.GET_FILE -> retrofitApi.downloadFile(request.endpoint + params, headers)
            HttpMethod.PUT -> retrofitApi.putData(request.endpoint + params, body.orEmpty(), headers)
            HttpMethod.DELETE -> retrofitApi.delData(request.endpoint + params, body.orEmpty(), headers)
            // Without a body, POST uses the bodyless overload, while PUT and DELETE send an empty
            // string instead.
            HttpMethod.POST -> when {
                body != null -> retrofitApi.postData(request.endpoint + params, body, headers)
                else -> retrofitApi.postData(request.endpoint + params, headers)
            }
        }
    }
}
