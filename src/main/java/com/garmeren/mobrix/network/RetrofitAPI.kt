package com.garmeren.mobrix.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 *This is RetrofitAPI interface, has all basic functions such as GET and POST,
 *Interface provides only templates
 *It is Coroutine-based implementation: suspend functions
 *Methods which will be declared here must return Response<ResponseBody>
 */
internal interface RetrofitAPI {

    @POST
    suspend fun postData(
        @Url endpoint: String,
        @Body body: String,
        @HeaderMap headerMap: Map<String, String>,
    ): Response<ResponseBody>

    /**
     * Overload for POST requests that carry no body.
     */
    @POST
    suspend fun postData(
        @Url endpoint: String,
        @HeaderMap headerMap: Map<String, String>,
    ): Response<ResponseBody>

    /**
     * The body is passed as a ready-made String, so callers serialize it first.
     */
    @PUT
    suspend fun putData(
        @Url endpoint: String,
        @Body body: String,
        @HeaderMap headerMap: Map<String, String>,
    ): Response<ResponseBody>


    @HTTP(method = "DELETE", hasBody = true)
    suspend fun delData(
        @Url endpoint: String,
        @Body body: String,
        @HeaderMap headerMap: Map<String, String>,
    ): Response<ResponseBody>

    @GET
    suspend fun getData(
        @Url endpoint: String,
        @HeaderMap headerMap: Map<String, String> = emptyMap(),
    ): Response<ResponseBody>

    /**
     * Attention!: If downloadFile is used
     * Then use coroutine on Dispatchers.IO
     */
    @Streaming
    @GET
    suspend fun downloadFile(
        @Url endpoint: String,
        @HeaderMap headerMap: Map<String, String> = emptyMap(),
    ): Response<ResponseBody>

}
