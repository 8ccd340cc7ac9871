/*
 * Groups logging, host and TLS options; only logLevel and hostUrl lack defaults, which otherwise
 * mean no pins, no cleartext and redirects followed.
 */
package com.garmeren.mobrix.network.model

data class NetworkConfig(
    val logLevel: LogLevel,
    val hostUrl: String,
    val sslCertificatesPins: List<SSLCertificatePin> = emptyList(),
    val isTrustAllCertificates: Boolean = false,
    val isCleartextAllowed: Boolean = false,
    val followRedirects: Boolean = true,
)
