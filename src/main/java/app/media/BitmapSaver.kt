/*
 * Saves an image given by a path or URL as a PNG in the device's DCIM folder, then shows a toast
 * with the result. saveImage loads the image through Coil's shared ImageLoader using loadDrawable
 * and keeps it only if it is a BitmapDrawable. On Android Q and later it writes the image through
 * MediaStore. On older versions it writes a file directly and asks the media scanner to index it.
 * Both writers name the file meeting_<millis>.png and return a Boolean.
 */
package app.media

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.lifecycle.BaseViewModel
import app.network.withIOContext
import app.util.AppContextHolder
import coil.Coil
import coil.request.ImageRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BitmapSaver : BaseViewModel() {

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapToMediaStore(bitmap: Bitmap): Boolean {
        val now = System.currentTimeMillis()

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            put(MediaStore.Images.Media.DISPLAY_NAME, "meeting_$now.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_ADDED, now / 1_000)
            put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1_000)
            // The expiry is one day ahead, in seconds. For example, now at 90_000_000 ms gives
            // DATE_EXPIRES 176_400, so a row left pending can later be cleaned up by the system.
            put(MediaStore.MediaColumns.DATE_EXPIRES, (now + DateUtils.DAY_IN_MILLIS) / 1_000)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val resolver = AppContextHolder.app.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            // use closes the stream on every exit, including the early false return when no stream
            // opens or compress fails.
            resolver.openOutputStream(uri!!).use { outputStream ->
                if (outputStream == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    return false
                }
            }
            // Reuses values to publish the row: clearing the pending flag and removing the expiry
            // makes the image permanent.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
            resolver.update(uri, values, null, null)
            return true
        } catch (e: IOException) {
            // 不使用的数据直接删除
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri!!, null)
            }
        }
        return false
    }

    private fun saveBitmapToFile(bitmap: Bitmap): Boolean {
        // Writes directly under the shared storage root; mkdir creates only the last folder level.
        val dirPath = Environment.getExternalStorageDirectory().absolutePath+ File.separator+Environment.DIRECTORY_DCIM
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val fileName = "meeting_${System.currentTimeMillis()}.png"
        val file = File(dir, fileName)
        try {
            val stream = FileOutputStream(file)
            val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            val uri = Uri.fromFile(file)
            // The broadcast is sent after the stream is closed, so the scanner reads the complete
            // file.
            AppContextHolder.app.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return isSuccess
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    suspend fun saveImage(path: String) {
        // isSuccess is null when nothing loads or the drawable is not a BitmapDrawable, and ==
        // true counts that as failure.
        val isSuccess = withIOContext {
            val bitmap = loadDrawable(path)?.let {
                if (it is BitmapDrawable) it.bitmap else null
            }
            bitmap?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveBitmapToMediaStore(it)
                } else {
                    saveBitmapToFile(it)
                }
            }
        }
        Toast.makeText(
            AppContextHolder.app,
            if (isSuccess == true) "保存图片成功" else "保存图片失败",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Returns null when Coil throws; otherwise whatever drawable the result carries is passed
     * through unchanged.
     */
    private suspend fun loadDrawable(path: String): Drawable? {
        return try {
            // 获取全局 ImageLoader
            val imageLoader = Coil.imageLoader(AppContextHolder.app)
            // 构建请求
            val request = ImageRequest.Builder(AppContextHolder.app)
                .data(path)
                .build()
            // 执行请求并取出 Drawable
            val result = imageLoader.execute(request)
            result.drawable
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
