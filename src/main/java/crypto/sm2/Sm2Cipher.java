/*
 * Thin wrappers over Bouncy Castle's SM2Engine for one-shot SM2 encryption with a public key and
 * decryption with a private key; each call builds a fresh engine in the caller's ciphertext layout
 * mode, so encrypt and decrypt must be given the same mode.
 */
package crypto.sm2;

import java.security.SecureRandom;
import java.security.Security;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Sm2Cipher {
    static {
        // Registers the Bouncy Castle provider with the JCA when the class loads.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 解密
     *
     * @param encryptedBytes 待解密的密文
     * @param privKey        解密用密钥
     * @return 解密后明文
     */
    public static byte[] decrypt(byte[] encryptedBytes, ECPrivateKeyParameters privKey, SM2Engine.Mode mode) throws Exception {
        SM2Engine sm2Engine = new SM2Engine(mode);
        sm2Engine.init(false, privKey);

        return sm2Engine.processBlock(encryptedBytes, 0, encryptedBytes.length);
    }

    /**
     * 加密
     *
     * @param message 待加密的明文
     * @param pubKey  加密用的公钥
     * @return 加密后密文
     */
    public static byte[] encrypt(byte[] message, ECPublicKeyParameters pubKey, SM2Engine.Mode mode) throws Exception {
        SM2Engine sm2Engine = new SM2Engine(mode);

        // Encryption is randomised, so the same message gives a different ciphertext on each call.
        ParametersWithRandom pwr = new ParametersWithRandom(pubKey, new SecureRandom());
        sm2Engine.init(true, pwr);
        return sm2Engine.processBlock(message, 0, message.length);
    }
}
