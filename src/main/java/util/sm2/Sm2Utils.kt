/*
 * Wraps SM2 encryption and decryption and SM3 hashing as extensions on hex strings and byte
 * arrays, converting through HexCodec. Both cipher calls use C1C3C2 order; any exception,
 * including a bad hex character, is logged through SmLogger and returned as an empty string.
 */
package util.sm2

import app.crypto.hash.SM3Hasher
import org.bouncycastle.crypto.engines.SM2Engine
import crypto.sm2.Sm2Cipher
import crypto.sm2.Sm2Keys
import java.nio.charset.StandardCharsets

/**
 * SM2 扩展函数工具类（不含 Android 依赖）
 *
 * 加解密统一使用 C1C3C2 模式，密钥与密文均为 Hex 字符串。
 */

object Sm2Utils {

    /** 原文 → SM3 哈希（Hex） */
    fun ByteArray.toHashHex(): String = HexCodec.toHex(SM3Hasher.hash(this))

    /** Hex String 私钥 → 明文字符串 */
    fun String.decryptSm2(privateKeyHex: String): String =
        try {
            Sm2Cipher.decrypt(
                HexCodec.fromHex(this),
                Sm2Keys.privateKeyFromBytes(HexCodec.fromHex(privateKeyHex)),
                SM2Engine.Mode.C1C3C2
            ).toString(StandardCharsets.UTF_8)
        } catch (e: Exception) {
            SmLogger.log(e)
            ""
        }

    /** Hex String 公钥 → Hex String 密文 */
    fun String.encryptSm2(publicKeyHex: String): String =
        try {
            HexCodec.toHex(
                Sm2Cipher.encrypt(
                    this.toByteArray(),
                    Sm2Keys.publicKeyFromBytes(HexCodec.fromHex(publicKeyHex)),
                    SM2Engine.Mode.C1C3C2
                )
            )
        } catch (e: Exception) {
            SmLogger.log(e)
            ""
        }

}
