/*
 * Converts between byte arrays and lowercase hex. toHex writes two digits per byte; fromHex
 * left-pads odd-length input with '0', uppercases it and combines digit pairs, throwing
 * IllegalArgumentException on a non-hex character. Null or empty input yields an empty result.
 */
package util.sm2

import java.util.Locale

internal object HexCodec {
    private val hexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    fun toHex(data: ByteArray?): String {
        if (data == null)
            return ""
        val len = data.size
        if (len <= 0)
            return ""
        val buf = CharArray(len shl 1)
        run {
            var i = 0
            var j = 0
            while (i < len) {
                // High nibble then low nibble: byte 0xFF is int -1, (0xF0 and -1) ushr 4 = 15 and
                // 0x0F and -1 = 15, giving "ff".
                buf[j++] = hexDigits[(0xF0 and data[i].toInt()) ushr 4]
                buf[j++] = hexDigits[0x0F and data[i].toInt()]
                i++
            }
        }
        return String(buf)
    }

    fun fromHex(hex: String?): ByteArray {
        if (hex.isNullOrEmpty()) {
            return byteArrayOf()
        }
        val data: ByteArray
        var hexLen = hex.length
        var paddedHex = ""

        // 奇数长度时在前面补 0
        if (hexLen % 2 == 1) {
            // Example: "abc" becomes "0abc", decoded to bytes 0x0A and 0xBC.
            paddedHex = "0$hex"
            hexLen++
        } else {
            paddedHex = hex
        }
        val chars = paddedHex.uppercase(Locale.ROOT).toCharArray()
        data = ByteArray(hexLen ushr 1)
        var i = 0
        while (i < hexLen) {
            data[i ushr 1] = ((chars[i].hexCharValue() shl 4) or chars[i + 1].hexCharValue()).toByte()
            i += 2
        }
        return data
    }

    fun Char.hexCharValue(): Int = when (this) {
        in '0'..'9' -> this - '0'
        in 'A'..'F' -> this - 'A' + 10
        else -> throw IllegalArgumentException()
    }
}
