/*
 * Builds JSSE key and trust managers from streams, either a BKS client key store or X.509
 * certificate streams, and finds the X509TrustManager in a manager array; load failures are logged
 * and return null.
 */
package app.network

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import ub.CoroutineUtils

/**
 * < 从受信任管理器数组中查找X509TrustManager >
 *
 * @param trustManagers 受信任管理器
 */
fun findX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
    return trustManagers.firstNotNullOfOrNull { it as? X509TrustManager }
}

/**
 * < 从bks中加载KeyManager >
 *
 * @param bksFile bks文件
 * @param pwd 密码
 */
fun loadKeyManagers(
    bksFile: InputStream?,
    pwd: String?,
): Array<KeyManager>? {
    // Both a stream and a password are needed; if either is null, the function returns null
    // without logging.
    if (bksFile == null || pwd == null) return null
    return try {
        val clientKeyStore = KeyStore.getInstance("BKS")
        clientKeyStore.load(bksFile, pwd.toCharArray())
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        // The same password unlocks both the key store and its private keys.
        kmf.init(clientKeyStore, pwd.toCharArray())
        kmf.keyManagers
    } catch (e: Exception) {
        CoroutineUtils.logError(e); null
    }
}

/**
 * < 从cer证书文件中加载TrustManager >
 *
 * @param certificates 自定义信任证书流
 */
fun createTrustManagers(vararg certificates: InputStream): Array<TrustManager>? {
    if (certificates.isEmpty()) return null
    return try {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // Create a KeyStore containing our trusted CAs
        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType)
        // Loading null creates an empty key store, which is then filled with certificates.
        keyStore.load(null)
        certificates.forEachIndexed { index, inputStream ->
            val certificate = certificateFactory.generateCertificate(inputStream)
            // Aliases are the stream indexes, so three certificates get "0", "1" and "2" and none
            // overwrite each other.
            keyStore.setCertificateEntry(index.toString(), certificate)
            try {
                // Each stream is closed right after parsing; a close error is only logged and does
                // not stop loading.
                inputStream?.close()
            } catch (t: IOException) {
                CoroutineUtils.logError(t)
            }
        }
        // Create a TrustManager that trusts the CAs in our KeyStore
        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
        trustManagerFactory.init(keyStore)
        trustManagerFactory.trustManagers
    } catch (e: Exception) {
        CoroutineUtils.logError(e)
        null
    }
}
