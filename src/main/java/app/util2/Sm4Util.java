/*
 * SM4 string encryption and decryption on the crypto.Sm4 engine. Each call builds a fresh
 * Sm4Context with padding on and keys the engine from the key string's default-charset bytes. It
 * then runs cryptEcb, or cryptCbc when an IV string is supplied. Ciphertext is exchanged as Base64
 * without line wrapping.
 */
package app.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.Sm4;
import crypto.Sm4Context;

/**
 * 加解密
 */
public class Sm4Util {

    // 解密失败时返回原字符串
    public static String decryptSilently(String str, String key, String charset) {

        // The result starts as the input, so any exception during Base64 decoding, decryption or
        // charset conversion returns the given string unchanged instead of throwing.
        String result = str;
        try {
            Sm4Context ctx = new Sm4Context();
            ctx.isPadding = true;
            ctx.mode = Sm4.SM4_DECRYPT;

            byte[] keyBytes = key.getBytes();
            Sm4 sm4 = new Sm4();
            sm4.setKeyDecrypt(ctx, keyBytes);
            byte[] encrypted = android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
            byte[] decrypted = sm4.cryptEcb(ctx, encrypted);
            result = new String(decrypted, charset);
        } catch (Exception e) {
        }
        return result;
    }

    public static String decryptWithCharset(String str, String key, String iv, String charset) throws Exception {


        Sm4Context ctx = new Sm4Context();
        ctx.isPadding = true;
        ctx.mode = Sm4.SM4_DECRYPT;

        byte[] keyBytes = key.getBytes();
        // Unlike decryptSilently, this method lets failures propagate to the caller, and the IV
        // comes from the IV string's default-charset bytes.
        byte[] ivBytes = iv.getBytes();
        Sm4 sm4 = new Sm4();
        sm4.setKeyDecrypt(ctx, keyBytes);
        byte[] encrypted = android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
        byte[] decrypted = sm4.cryptCbc(ctx, ivBytes, encrypted);
        return new String(decrypted, charset);
    }

    // utf-8
    public static String encryptUtf8(String str, String key) {
        // An Exception is printed and any other Throwable is swallowed; in both cases an empty
        // string is returned.
        try {
            try {
                return encryptToString(str, key, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return "";
        }
        return "";
    }

    // str类型
    public static String encryptToString(String str, String key, String charset) throws Exception {
        Sm4Context ctx = new Sm4Context();
        ctx.isPadding = true;
        ctx.mode = Sm4.SM4_ENCRYPT;

        byte[] keyBytes = key.getBytes();
        Sm4 sm4 = new Sm4();
        sm4.setKeyEncrypt(ctx, keyBytes);
        // The plaintext is encoded with the given charset, while the key uses the default charset.
        byte[] encrypted = sm4.cryptEcb(ctx, str.getBytes(charset));
        String result = android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        // Whitespace, tab, CR and LF are stripped only from non-blank output; a blank result is
        // returned as it is.
        if (result != null && result.trim().length() > 0) {
            String regEx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(result);
            return m.replaceAll("");
        }
        return result;

    }

    public static String encryptWithCharset(String str, String key, String iv, String charset) throws Exception {
        Sm4Context ctx = new Sm4Context();
        ctx.isPadding = true;
        ctx.mode = Sm4.SM4_ENCRYPT;

        byte[] keyBytes = key.getBytes();
        byte[] ivBytes = iv.getBytes();
        Sm4 sm4 = new Sm4();
        sm4.setKeyEncrypt(ctx, keyBytes);
        // Same flow as encryptToString, but uses cryptCbc with the IV string's default-charset
        // bytes.
        byte[] encrypted = sm4.cryptCbc(ctx, ivBytes, str.getBytes(charset));
        String result = android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        if (result != null && result.trim().length() > 0) {
            String regEx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(result);
            return m.replaceAll("");
        }
        return result;
    }


}
