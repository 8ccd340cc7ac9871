/*
 * Pairs one domain with the pin strings accepted for it.
 */
package com.garmeren.mobrix.network.model

data class SSLCertificatePin(
    val domain: String,
    val certPins: List<String>
)
