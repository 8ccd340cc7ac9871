/*
 * Shared header names and values. The three timeout names carry each request's timeouts in
 * milliseconds as header values.
 */
package com.garmeren.mobrix.network

internal const val HEADER_CONTENT_TYPE = "Content-Type"
internal const val HEADER_AUTHORIZATION = "Authorization"
internal const val HEADER_CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
internal const val HEADER_READ_TIMEOUT = "READ_TIMEOUT"
internal const val HEADER_WRITE_TIMEOUT = "WRITE_TIMEOUT"

internal const val HEADER_APP_JSON = "application/json"
internal const val HEADER_APP_X_FORM = "application/x-www-form-urlencoded"

internal const val TOKEN_TYPE_BEARER = "Bearer"
