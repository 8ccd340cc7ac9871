/*
 * Describes one request as immutable data: only endpoint and method are required, and every other
 * field has a default, including JSON content and 10-second timeouts.
 */
package com.garmeren.mobrix.network.request

data class  NetworkRequest(
    val endpoint: String,
    val method: HttpMethod,
    val params: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val contentType: ContentType = ContentType.JSON,
    val timeout: NetworkTimeout = NetworkTimeout()
)
