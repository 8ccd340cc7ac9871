/*
 * Turns HTTP failures and I/O exceptions into NetworkException types. For an HTTP error, Gson
 * decodes the body into a ClientError to get a readable message, and the status code then picks
 * the subtype. I/O errors are sorted by their exception class.
 */
package com.garmeren.mobrix.network.client

import com.google.gson.Gson
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.network.model.ClientError
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody

class NetworkErrorMapperImpl : NetworkErrorMapperInterface {

    /**
     * A null body, a body that is not valid ClientError JSON, or a missing message all leave
     * clientErrorMessage null. runCatching swallows the parse failure, so this never throws.
     */
    override fun mapHttpErrorToException(
        errorBody: ResponseBody?,
        gson: Gson,
        code: Int,
        rawHttpResponseMessage: String?,
    ): NetworkException =
        code.toNetworkException(
            clientErrorMessage = runCatching { errorBody?.toClientError(gson)?.message?.text }.getOrNull(),
            message = rawHttpResponseMessage,
        )

    override fun mapIOException(ioException: IOException): NetworkException =
        when (ioException) {
            is UnknownHostException -> {
                // A failed host lookup is reported as no internet connection.
                NetworkException.NoInternetConnection()
            }
            is SSLHandshakeException -> {
                NetworkException.SSLHandkshakeException()
            }
            is SocketTimeoutException -> {
                NetworkException.TimeOutException()
            }
            else -> {
                // Any other I/O error keeps its own message.
                NetworkException.UnknownException(message = ioException.message)
            }
        }

    /**
     * Consumes the body's character stream, so the body cannot be read again afterwards.
     */
    private fun ResponseBody.toClientError(gson: Gson): ClientError = gson.fromJson(charStream(), ClientError::class.java)
}
