package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.model.NetworkConfig
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/**
 * Builds the OkHttpClient for a NetworkConfig: per-request timeouts, redirects, certificate pins,
 * trust-all and cleartext as the config says.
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

        if (config.isTrustAllCertificates) {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            }
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
            builder.sslSocketFactory(sslContext.socketFactory, trustAll).hostnameVerifier { _, _ -> true }
        }

        if (!config.isCleartextAllowed) {
            builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
        }
        builder.build()
    }

    fun get(): OkHttpClient = client
}
