/*
 * Compresses an image file into a Base64 JPEG string that aims to fit a kilobyte budget.
 * compressImageFileToBase64 first calls decodeSampledBitmap, which shrinks large files by a sample
 * size derived from the ratio of file size to budget. It then calls compressBitmapToBase64, which
 * lowers JPEG quality in steps of 10 until the bytes fit, and then encodes them through
 * encodeBase64. decodeSampledBitmap also writes a quality-50 copy through ImageFileUtil and then
 * deletes it.
 */
package app.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * -----功能描述---------
 *
 * bitmap压缩
 */
public class BitmapCompressor {

	static {
		Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 把图片压缩后编码成字符串
	 */
	public static String compressImageFileToBase64(Context context, String path, int maxSize) {
		//第一步:采样压缩
		Bitmap bitmap = decodeSampledBitmap(context, path, maxSize);
		//第二步:质量压缩
		String base64 = compressBitmapToBase64(bitmap, maxSize);
		return base64;
	}

	/**
	 * Starts at quality 100 and recompresses at 90, 80 and so on down to 0, stopping once the size
	 * in whole KB (integer division) is no more than maxSize. At quality 0 the loop ends even if
	 * the data is still too large. Returns null for a null bitmap or on IOException.
	 */
	public static String compressBitmapToBase64(Bitmap bitmap, int maxSize) {
		String base64StringResult = null;
		ByteArrayOutputStream os = null;
		if (bitmap != null) {
			try {
				os = new ByteArrayOutputStream();
				// 质量压缩，把压缩后的数据存放到os中
				int options = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
				// 循环判断压缩后图片是否超过限制大小
				while (os.toByteArray().length / 1024 > maxSize && options > 0) {
					// 重置os
					os.reset();
					// 每次都减少10
					options -=10;
					// 这里压缩options%，把压缩后的数据存放到os中
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
				}
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
				// buffered bytes afterwards.
				os.flush();
				os.close();
				byte[] bytes = os.toByteArray();
				base64StringResult = encodeBase64(bytes);
			} catch (IOException ignored) {
			}finally {
				if (os != null) {
					try {
						os.flush();
						os.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return base64StringResult;
	}

	public static String encodeBase64(byte[] bytes){
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * Files under size*1024 bytes are decoded at full resolution. Larger ones use ratio =
	 * sqrt(fileBytes / budgetBytes), because scaling both sides by ratio cuts the pixel count by
	 * ratio squared. For example, 800 KB against 200 KB gives ratio 2 and inSampleSize 2.
	 */
	public static Bitmap decodeSampledBitmap(Context context, String path, int size/*kb*/) {
		Bitmap bitmap = null;
		File file = new File(path);
		long rawSize = file.length();
		long bundle = size * 1024;
		if (rawSize >= bundle) {
			try {
				// 第一步：读取图像尺寸(不加载到内存中)
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// With this flag set, the decode only fills outWidth and outHeight and allocates
				// no pixels.
				opts.inJustDecodeBounds = true;
				FileInputStream boundsIn = new FileInputStream(path);
				try {
					BitmapFactory.decodeStream(boundsIn, new Rect(0, 0, 0, 0), opts);
				} finally {
					boundsIn.close();
				}
				int bitHeight = opts.outHeight;
				int bitWidth = opts.outWidth;

				// 第二步：计算压缩比例
				double ratio = Math.sqrt((float) rawSize / bundle);

				// 第三步：按比例计算出来的尺寸压缩图片
				opts.outHeight = (int) (bitHeight / ratio);
				opts.outWidth = (int) (bitWidth / ratio);
				// Rounds the ratio to the nearest integer: 500 KB against 200 KB gives sqrt(2.5) ≈
				// 1.58, which becomes sample size 2.
				opts.inSampleSize = (int) (ratio + 0.5);
				opts.inJustDecodeBounds = false;
				// A fresh stream is needed because the bounds pass already consumed the first one.
				FileInputStream sampleIn = new FileInputStream(path);
				try {
					bitmap = BitmapFactory.decodeStream(sampleIn, new Rect(0, 0, 0, 0), opts);
				} finally {
					sampleIn.close();
				}

				// 写出压缩文件后再将其删除
				File compressFile = ImageFileUtil.createTimestampedFile(context);
				FileOutputStream fos = new FileOutputStream(compressFile);
				// The returned bitmap is the in-memory decode, not this file. If writing throws
				// IOException, the catch keeps the already decoded bitmap as the result.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.close();

				ImageFileUtil.deleteImage(context, compressFile.getAbsolutePath());
			} catch (IOException ignored) {
			}

		} else {
			bitmap = BitmapFactory.decodeFile(path);
		}
		return bitmap;
	}
}
