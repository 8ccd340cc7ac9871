/*
 * Enumerates the five methods a NetworkRequest must name, since it has no default.
 */
package com.garmeren.mobrix.network.request

enum class HttpMethod {
    GET,
    GET_FILE,
    PUT,
    DELETE,
    POST
}
