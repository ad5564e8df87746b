/*
 * Builds file paths under the external storage root as root + "ExampleAppFiles/img/" + name, and
 * deletes images. deleteImage looks the path up in MediaStore and deletes by content URI if a
 * record exists; otherwise it deletes the file directly.
 */
package app.media.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtil {
	/**
	 * 存储卡根目录
	 */
	public static String getStorageRoot(Context context) {
		// A null context yields "", which makes later paths relative. Unmounted storage yields the
		// file-system root separator.
		return context == null ? "" : Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
				Environment.getExternalStorageDirectory() + File.separator :
				File.separator;
	}

	public static boolean deleteImage(Context context, String filePath) {
		boolean result;
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = MediaStore.Images.Media.query(contentResolver,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=?", new String[]{filePath}, null);
		if (cursor.moveToFirst()) {
			long id = cursor.getLong(0);
			Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			// Counts as success only when exactly one row is removed.
			result = contentResolver.delete(deleteUri, null, null) == 1;
		} else {
			// Used when no MediaStore row has this path in its DATA column.
			result = new File(filePath).delete();
		}
		cursor.close();
		return result;
	}

	public static File createTimestampedFile(Context context) {
		// The name has one-second resolution, so two calls within the same second return the same
		// file.
		String timestamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA).format(new Date());
		return getImageFile(context, timestamp + ".jpg");
	}
	/**
	 * 业务文件-图片
	 */
	public static File getImageFile(Context context, String fileName) {
		// Returns null only when the folder is missing and mkdirs fails.
		String parentFolder = getAppRootDir(context) + "img" + File.separator;
		File parent = new File(parentFolder);
		if (!parent.exists()) {
			if (parent.mkdirs()) {
				return new File(parentFolder + fileName);
			}
		} else {
			return new File(parentFolder + fileName);
		}
		return null;
	}


	public static String getAppRootDir(Context context) {
		return getStorageRoot(context) + "ExampleAppFiles" + File.separator;
	}
}
