/*
 * Maps an HTTP status code to a NetworkException subtype. The parsed client message and the raw
 * status message are passed through unchanged.
 */
@file:JvmName("NetworkExceptionMappingKt")

package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.error.NetworkException
import java.net.HttpURLConnection

/**
 * 422 has no constant in HttpURLConnection, so it is defined here.
 */
private const val HTTP_UNPROCESSABLE_ENTITY = 422

fun Int.toNetworkException(
    clientErrorMessage: String?,
    message: String?,
): NetworkException =
    when (this) {
        HttpURLConnection.HTTP_BAD_REQUEST -> NetworkException.BadRequestException(clientErrorMessage, message)
        HttpURLConnection.HTTP_UNAUTHORIZED -> NetworkException.UnauthorizedException(clientErrorMessage, message)
        HttpURLConnection.HTTP_FORBIDDEN -> NetworkException.ForbiddenException(clientErrorMessage, message)
        HttpURLConnection.HTTP_NOT_FOUND -> NetworkException.NotFoundException(clientErrorMessage, message)
        HttpURLConnection.HTTP_INTERNAL_ERROR -> NetworkException.InternalErrorException(clientErrorMessage, message)
        HttpURLConnection.HTTP_UNAVAILABLE -> NetworkException.UnavailableException(clientErrorMessage, message)
        HTTP_UNPROCESSABLE_ENTITY -> NetworkException.UnprocessableEntityException(clientErrorMessage, message)
        else -> NetworkException.UnknownException(clientErrorMessage, message)
    }
