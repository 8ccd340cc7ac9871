/*
 * Contract for turning HTTP error responses and I/O failures into Throwables. The error body and
 * the status message default to null.
 */
package com.garmeren.mobrix.network.client

import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody

interface NetworkErrorMapperInterface {
    fun mapHttpErrorToException(
        errorBody: ResponseBody? = null,
        gson: Gson,
        code: Int,
        rawHttpResponseMessage: String? = null,
    ): Throwable

    fun mapIOException(ioException: IOException): Throwable
}
