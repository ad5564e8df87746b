/*
 * Converts in both directions: bitmaps to JPEG bytes or base64, and base64 back to a bitmap.
 */
package com.pingan.business.face.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** The face screens' images: JPEG bytes, base64 text and back. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        // Quality 100 is the least lossy JPEG setting.
        return compress(bitmap, 100);
    }

    public static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static String bitmap2Base64(Bitmap bitmap) {
        // NO_WRAP keeps the text on one line with no line breaks.
        return Base64.encodeToString(bitmap2Bytes(bitmap), Base64.NO_WRAP);
    }

    public static Bitmap base64Img2Bitmap(String base64) {
        // Throws IllegalArgumentException when the text is not valid base64.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
