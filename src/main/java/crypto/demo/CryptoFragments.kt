package crypto.demo

import android.annotation.SuppressLint
import android.util.Base64
import app.lifecycle.BaseViewModel
import app.util.makeGone
import app.util.onClickDebounced
import com.eldero.jmportal.android.demo.databinding.CryptoDemoFragmentBinding
import crypto.sm2.Sm2Params
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.util.BigIntegers
import org.bouncycastle.util.encoders.Hex
import ui.base.BaseFragment
import util.sm2.Sm2Utils.decryptSm2
import util.sm2.Sm2Utils.encryptSm2
import util.sm2.Sm2Utils.toHashHex

/**
 * One tab of the encrypt/decrypt screen: the text typed in is encrypted with the key shown, the
 * result can be decrypted back. A failure shows its message instead of a result.
 */
abstract class CryptoFragment : BaseFragment<BaseViewModel, CryptoDemoFragmentBinding>() {

    /** The key the tab starts with; the user may edit it. */
    abstract fun defaultKey(): String

    abstract fun encrypt(text: String, key: String): String

    /** A one-way algorithm has no decrypt: its button is hidden. */
    open val oneWay = false

    open fun decrypt(text: String, key: String): String = ""

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.etKey.setText(defaultKey())
        binding.tvEncrypt.onClickDebounced {
            binding.etCipher.setText(attempt { encrypt(binding.etInput.text.toString(), binding.etKey.text.toString()) })
        }
        if (oneWay) {
            binding.tvDecrypt.makeGone()
        }
        binding.tvDecrypt.onClickDebounced {
            binding.tvPlain.text = "解密结果：" + attempt { decrypt(binding.etCipher.text.toString(), binding.etKey.text.toString()) }
        }
    }

    private inline fun attempt(block: () -> String): String =
        try {
            block()
        } catch (e: Exception) {
            "失败：${e.message}"
        }
}

/** Base64 text of a symmetric cipher (ECB, PKCS#5 padding) keyed with the key text's UTF-8 bytes. */
private fun symmetric(algorithm: String, mode: Int, text: String, key: String): String {
    val cipher = Cipher.getInstance("$algorithm/ECB/PKCS5Padding", BouncyCastleProvider())
    cipher.init(mode, SecretKeySpec(key.toByteArray(), algorithm))
    return if (mode == Cipher.ENCRYPT_MODE) {
        Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    } else {
        String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)))
    }
}

/** SM2 with a key pair made for the tab: the key field holds the public key, the private key stays here. */
class Sm2Fragment : CryptoFragment() {
    private val keyPair = ECKeyPairGenerator().run {
        init(ECKeyGenerationParameters(Sm2Params.domainParams, SecureRandom()))
        generateKeyPair()
    }
    private val privateKeyHex = Hex.toHexString(BigIntegers.asUnsignedByteArray(32, (keyPair.private as ECPrivateKeyParameters).d))

    override fun defaultKey(): String = Hex.toHexString((keyPair.public as ECPublicKeyParameters).q.getEncoded(false))

    override fun encrypt(text: String, key: String) = text.encryptSm2(key)

    override fun decrypt(text: String, key: String) = text.decryptSm2(privateKeyHex)
}

/** SM3 digest (hex) of the text; no key, no way back. */
class Sm3Fragment : CryptoFragment() {
    override val oneWay = true

    override fun defaultKey() = ""

    override fun encrypt(text: String, key: String) = text.toByteArray().toHashHex()
}

class Sm4Fragment : CryptoFragment() {
    override fun defaultKey() = "1234567890abcdef"

    override fun encrypt(text: String, key: String) = symmetric("SM4", Cipher.ENCRYPT_MODE, text, key)

    override fun decrypt(text: String, key: String) = symmetric("SM4", Cipher.DECRYPT_MODE, text, key)
}

class AesFragment : CryptoFragment() {
    override fun defaultKey() = "1234567890abcdef"

    override fun encrypt(text: String, key: String) = symmetric("AES", Cipher.ENCRYPT_MODE, text, key)

    override fun decrypt(text: String, key: String) = symmetric("AES", Cipher.DECRYPT_MODE, text, key)
}

/** RSA (PKCS#1 padding) with a 2048-bit key pair made for the tab; the key field shows the public key. */
class RsaFragment : CryptoFragment() {
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").run {
        initialize(2048)
        generateKeyPair()
    }

    override fun defaultKey(): String = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)

    override fun encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.public)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    override fun decrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
        return String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)))
    }
}
