/*
 * Encrypts and decrypts text with DES under the shared static key. Each call builds a SecretKey
 * from key and runs a Cipher in the matching mode. ByteCodec turns the cipher bytes into text in
 * encrypt and back into bytes in decrypt, so decrypt expects text produced by encrypt under the
 * same key. Any exception in either direction is swallowed, and the method returns an empty
 * string.
 */
package app.common;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    /**
     * Both methods read this field on every call. DESKeySpec uses the first 8 bytes of its
     * default-charset bytes, so a value with fewer bytes makes every call return an empty string.
     */
    public static String key = "";

    public static String encrypt(String str) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key.getBytes());//构建出一个和算法对应的KeySpec
            //生成密钥
            SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            // The plaintext is encoded as UTF-8, which matches the UTF-8 decoding in decrypt.
            byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));
            String encode = ByteCodec.encode(bytes);    //转换为String
            return encode;
        } catch (Exception e) {
        }
        return "";
    }

    public static String decrypt(String str) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key.getBytes());//构建出一个和算法对应的KeySpec
            //生成密钥
            SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
            byte[] decode = ByteCodec.decode(str); //解码
            byte[] bytes = cipher.doFinal(decode);
            String encode = new String(bytes, "UTF-8");    //转换为String
            return encode;
        } catch (Exception e) {
        }
        return "";
    }
}
