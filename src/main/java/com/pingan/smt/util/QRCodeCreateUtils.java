package com.pingan.smt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pingan.smt.dialog.SaveImageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** QR code pictures: drawing one with a logo in its middle, saving it and showing it in the album. */
public final class QRCodeCreateUtils {
    private QRCodeCreateUtils() {
    }

    /** The QR code of {@code content}, black on white; null when it cannot be encoded. */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** {@code src} with {@code logo} drawn in its middle, {@code ratio} of its width wide. */
    public static Bitmap addLogo(Bitmap src, Bitmap logo, float ratio) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        int size = (int) (src.getWidth() * ratio);
        int left = (src.getWidth() - size) / 2;
        int top = (src.getHeight() - size) / 2;
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }

    /** Saves {@code bitmap} as a JPEG named {@code fileName} in the pictures folder; null when that fails. */
    public static File savePicture(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, fileName);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Has the media scanner add {@code file} to the album, then tells {@code callback}. */
    public static void updatePhotoAlbum(Context context, File file, SaveImageDialog.Callback callback) {
        if (file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                (path, uri) -> callback.success());
    }
}
