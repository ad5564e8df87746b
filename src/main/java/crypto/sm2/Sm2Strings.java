/*
 * String front end to Sm2Cipher: keys and ciphertext travel as hex, plaintext as UTF-8, and both
 * directions use the C1C3C2 layout so that one's output is the other's input.
 */
package crypto.sm2;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;

/**
 * 基于Bouncy Castle的SM2字符串加解密
 */
public class Sm2Strings {

    /**
     * 解密String类型字符串
     *
     * @param txt 密文
     * @param d   字符串格式的私钥
     * @return 明文
     */
    public static String decryptString(String txt, String d) {
        // Stays empty if decoding the key or ciphertext, or decryption itself, throws; the
        // exception is only printed.
        String decryptString = "";
        try {
            ECPrivateKeyParameters ecPrivateKeyParameters = Sm2Keys.privateKeyFromBytes(Hex.decode(d));
            byte[] bytes = Sm2Cipher.decrypt(Hex.decode(txt), ecPrivateKeyParameters, SM2Engine.Mode.C1C3C2);
            decryptString = new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptString;
    }

    /**
     * 加密String类型字符串
     *
     * @param txt 明文
     * @param q   字符串格式的公钥
     * @return 密文
     */
    public static String encryptString(String txt, String q) {
        // Likewise empty on any failure, such as a null txt or a key that is not valid hex for a
        // curve point.
        String encryptString = "";
        try {
            ECPublicKeyParameters ecPublicKeyParameters = Sm2Keys.publicKeyFromBytes(Hex.decode(q));
            byte[] bytes = Sm2Cipher.encrypt(txt.getBytes(StandardCharsets.UTF_8), ecPublicKeyParameters, SM2Engine.Mode.C1C3C2);
            // Hex.toHexString emits lowercase hex digits.
            encryptString = Hex.toHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }
}
