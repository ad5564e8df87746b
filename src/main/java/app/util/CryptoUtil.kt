package app.util

import app.analytics.md5

/**
 * Digests used for upload tokens.
 */
object CryptoUtil {
    /** The MD5 of the text as upper-case hex. */
    @JvmStatic
    fun encryptMD5ToString(text: String): String = hashHex(text).uppercase()

    /** The MD5 of the text as lower-case hex. */
    @JvmStatic
    fun hashHex(text: String): String = text.md5()
}
