/*
 * Fingerprints the signing certificate of the running package. Any failure, or a package with no
 * signatures, yields an empty string rather than an exception, so callers must treat "" as "no
 * fingerprint".
 */
package com.pingan.lib.platform.secret;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** The SHA1 of the app's signing certificate, as upper-case hex pairs joined by ":". */
public final class SecureUtil {
    private SecureUtil() {
    }

    @SuppressWarnings("deprecation")
    public static String getSHA1(Context context) {
        try {
            // The deprecated GET_SIGNATURES flag, which is the reason for the suppression, asks
            // for the signatures array.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed; any further signer is ignored.
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The separator goes before every byte but the first, so a 20-byte SHA1 gives 20
                // pairs and 19 colons; bytes 0x0A, 0xFF give "0A:FF".
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
