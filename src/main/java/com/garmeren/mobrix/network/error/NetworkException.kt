/*
 * Sealed set of network-layer errors: the REST variants carry a user-facing clientErrorMessage and
 * a technical message, and the connection variants carry neither. Because it is sealed, a when
 * over NetworkException can cover every case without else.
 */
package com.garmeren.mobrix.network.error

/**
 * The Throwable message prefers clientErrorMessage and falls back to message, so "Retry later"
 * with "HTTP 503" gives "Retry later", and two nulls give a null message.
 */
sealed class NetworkException(
    val clientErrorMessage: String? = null,
    message: String? = null
) : Throwable(clientErrorMessage ?: message) {

    // REST errors
    class UnauthorizedException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class BadRequestException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class NotFoundException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class InternalErrorException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class UnprocessableEntityException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class ForbiddenException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class UnavailableException(
        clientErrorMessage: String?,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    class UnknownException(
        clientErrorMessage: String? = null,
        message: String?
    ) : NetworkException(clientErrorMessage, message)

    // Base network errors

    class SSLHandkshakeException : NetworkException()

    /**
     * These pass no arguments, so clientErrorMessage and the Throwable message are both null.
     */
    class TimeOutException : NetworkException()

    class NoInternetConnection : NetworkException()
}
