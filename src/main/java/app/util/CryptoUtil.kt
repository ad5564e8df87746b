package app.util

import java.security.MessageDigest

/**
 * Digests used for upload tokens.
 */
object CryptoUtil {
    /** The MD5 of the text as upper-case hex. */
    @JvmStatic
    fun encryptMD5ToString(text: String): String = hashHex(text).uppercase()

    /** The MD5 of the text as lower-case hex. */
    @JvmStatic
    fun hashHex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
