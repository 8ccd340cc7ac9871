/*
 * Lists the two body encodings a NetworkRequest can name; JSON is its default.
 */
package com.garmeren.mobrix.network.request

enum class ContentType {
    JSON,
    ENCODED_URL
}
