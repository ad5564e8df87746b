package faceauth;

import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the gateway's answers: AES/ECB/PKCS5Padding, the key is the UTF-8 bytes of the shared
 * key (Config2.aesKey), the cipher text travels as hex.
 */
public final class AesUtil {

    private AesUtil() {
    }

    /** The UTF-8 text of hex; a wrong key or damaged text throws. */
    public static String aesDecryptFromHex(String key, String hex) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Hex.decode(hex)), StandardCharsets.UTF_8);
    }
}
