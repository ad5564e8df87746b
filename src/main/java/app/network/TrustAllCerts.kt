/*
 * Holds a shared, replaceable X509 trust manager and hostname verifier, both starting from the
 * platform defaults.
 */
package app.network

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TrustAllCerts {

    /**
     * 证书信任管理器（系统默认）
     */
    var trustManager: X509TrustManager = defaultTrustManager()

    /**
     * HostnameVerifier
     */
    var hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null key store makes the factory use the system's default trusted certificates.
        factory.init(null as KeyStore?)
        // Throws if no X509TrustManager is present.
        return factory.trustManagers.firstNotNullOf { it as? X509TrustManager }
    }
}
