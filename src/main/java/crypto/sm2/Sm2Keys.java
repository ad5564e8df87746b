/*
 * Turns raw key bytes into Bouncy Castle key parameters bound to the SM2 curve domain from
 * Sm2Params; the private key is read as an unsigned big-endian scalar and the public key as an
 * encoded curve point.
 */
package crypto.sm2;

import java.math.BigInteger;
import java.security.Security;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;

public class Sm2Keys {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 根据字节数组的私钥，创建私钥参数
     *
     * @param d 字节数组的私钥
     * @return 私钥参数
     */
    public static ECPrivateKeyParameters privateKeyFromBytes(byte[] d) {
        // 根据字节数组的私钥，生成BigInteger的私钥
        BigInteger bigD = new BigInteger(1, d);
        return new ECPrivateKeyParameters(bigD, Sm2Params.domainParams);
    }

    /**
     * 根据公钥，创建公钥参数
     *
     * @param publicKeyBytes 字节数组的公钥
     * @return 公钥参数
     */
    public static ECPublicKeyParameters publicKeyFromBytes(byte[] publicKeyBytes) {
        // decodePoint throws if the bytes are not a valid encoding of a point on this curve.
        ECPoint q = Sm2Params.curve.decodePoint(publicKeyBytes);
        return new ECPublicKeyParameters(q, Sm2Params.domainParams);
    }
}
