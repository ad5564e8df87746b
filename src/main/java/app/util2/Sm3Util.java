/*
 * Hashes a string with the Bouncy Castle SM3 digest and returns the result as lowercase hex. The
 * text is encoded with the platform default charset, and null input throws a NullPointerException.
 */
package app.util2;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

public class Sm3Util {
    // SM3 摘要，返回十六进制字符串
    public static String sm3Hex(String publicData) {
        byte[] msg = publicData.getBytes();
        SM3Digest digest = new SM3Digest();
        digest.update(msg, 0, msg.length);
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return Hex.toHexString(result);
    }
}
