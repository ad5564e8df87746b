/*
 * A Sm4Context needs setKeyEncrypt or setKeyDecrypt to set its mode and key before either crypt
 * call. Each call builds a fresh BouncyCastle cipher, with PKCS7 padding when ctx.isPadding is
 * set, and runs the whole input through it in one pass.
 */
package crypto;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/** SM4 (GB/T 32907) in ECB and CBC mode, on BouncyCastle's SM4 engine. */
public class Sm4 {
    public static final int SM4_ENCRYPT = 1;
    public static final int SM4_DECRYPT = 0;

    public void setKeyEncrypt(Sm4Context ctx, byte[] key) {
        ctx.mode = SM4_ENCRYPT;
        ctx.key = key;
    }

    public void setKeyDecrypt(Sm4Context ctx, byte[] key) {
        ctx.mode = SM4_DECRYPT;
        ctx.key = key;
    }

    public byte[] cryptEcb(Sm4Context ctx, byte[] input) throws InvalidCipherTextException {
        BufferedBlockCipher cipher = cipher(ctx, new SM4Engine());
        cipher.init(ctx.mode == SM4_ENCRYPT, new KeyParameter(ctx.key));
        return run(cipher, input);
    }

    public byte[] cryptCbc(Sm4Context ctx, byte[] iv, byte[] input) throws InvalidCipherTextException {
        BufferedBlockCipher cipher = cipher(ctx, new CBCBlockCipher(new SM4Engine()));
        cipher.init(ctx.mode == SM4_ENCRYPT, new ParametersWithIV(new KeyParameter(ctx.key), iv));
        return run(cipher, input);
    }

    private static BufferedBlockCipher cipher(Sm4Context ctx, org.bouncycastle.crypto.BlockCipher engine) {
        // Without padding, the input length must be a whole number of SM4's 16-byte blocks; with
        // padding, decrypting bad padding throws InvalidCipherTextException. In CBC mode the IV
        // must also be 16 bytes.
        return ctx.isPadding ? new PaddedBufferedBlockCipher(engine, new PKCS7Padding()) : new BufferedBlockCipher(engine);
    }

    private static byte[] run(BufferedBlockCipher cipher, byte[] input) throws InvalidCipherTextException {
        // getOutputSize is only an upper bound; when padded input is decrypted, fewer bytes come
        // out, so only the n bytes written are copied into the result.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int n = cipher.processBytes(input, 0, input.length, out, 0);
        n += cipher.doFinal(out, n);
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }
}
