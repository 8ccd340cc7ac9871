package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.model.NetworkConfig
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/**
 * Builds the OkHttpClient for a NetworkConfig: per-request timeouts, redirects, certificate pins
 * and cleartext as the config says. Server certificates and host names are always checked, whatever
 * isTrustAllCertificates says.
 */
class OkHttpProvider(private val config: NetworkConfig) {

    private val client by lazy {
        val builder = OkHttpClient.Builder()
            .addInterceptor(TimeoutCustomizationInterceptor())
            .followRedirects(config.followRedirects)
            .followSslRedirects(config.followRedirects)

        if (config.sslCertificatesPins.isNotEmpty()) {
            val pinner = CertificatePinner.Builder()
            config.sslCertificatesPins.forEach { pinner.add(it.domain, *it.certPins.toTypedArray()) }
            builder.certificatePinner(pinner.build())
        }

        if (!config.isCleartextAllowed) {
            builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
        }
        builder.build()
    }

    fun get(): OkHttpClient = client
}
