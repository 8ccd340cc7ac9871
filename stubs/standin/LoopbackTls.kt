package standin

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * The TLS of the stand-in servers that the app reaches over HTTPS on this machine's loopback: one
 * certificate, made for the run, which is added to the certificates that the JVM's default trust
 * (and so the app's TLS) accepts.
 */
object LoopbackTls {

    @JvmStatic
    val certificates: HandshakeCertificates by lazy {
        val loopback = InetAddress.getLoopbackAddress()
        val certificate = HeldCertificate.Builder()
            .addSubjectAlternativeName(loopback.canonicalHostName)
            .addSubjectAlternativeName(loopback.hostAddress)
            .build()
        trust(certificate.certificate)
        HandshakeCertificates.Builder().heldCertificate(certificate).build()
    }

    private fun trust(certificate: X509Certificate) {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val trusted = factory.trustManagers.filterIsInstance<X509TrustManager>().first().acceptedIssuers.toList() + certificate
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            trusted.forEachIndexed { i, cert -> setCertificateEntry("trusted-$i", cert) }
        }
        val file = File.createTempFile("standin-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "standin".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }
}
