/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package app.analytics

import java.security.MessageDigest

// 计算字符串的 MD5 值，返回小写十六进制字符串
fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    val bytes = digest.digest(toByteArray(Charsets.UTF_8))
    val hexString = StringBuilder()
    for (byte in bytes) {
        // Masking with 0xFF maps the signed byte to 0–255, so -1 becomes 255 ("ff"). A single
        // digit such as "a" gets a leading 0, which keeps two characters per byte.
        val hex = Integer.toHexString(0xFF and byte.toInt())
        if (hex.length == 1) hexString.append('0')
        hexString.append(hex)
    }

    return hexString.toString()
}
