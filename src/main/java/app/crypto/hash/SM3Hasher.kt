/*
 * Computes an SM3 digest of a whole byte array with Bouncy Castle; the provider is registered
 * once, on first object access.
 */
package app.crypto.hash

import org.bouncycastle.crypto.digests.SM3Digest
import org.bouncycastle.jce.provider.BouncyCastleProvider

import java.security.Security

object SM3Hasher {
    init {
        Security.addProvider(BouncyCastleProvider())
    }

    fun hash(data: ByteArray) = SM3Digest().run {
        update(data, 0, data.size)
        val ret = ByteArray(digestSize)
        doFinal(ret, 0)
        ret
    }
}
