/*
 * Saves a bitmap as a PNG into the DCIM gallery and reports the outcome with a toast.
 * saveImageFromUrl loads the image in fetchDrawable through Coil's image loader and takes the
 * bitmap only from a BitmapDrawable. Inside withIOContext it then calls saveToMediaStore on
 * Android Q and later, or saveToExternalFile on older releases. Both writers return a Boolean,
 * which saveImageFromUrl turns into a success or failure toast shown through the application
 * context.
 */
package app.gallery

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
import coil.imageLoader
import coil.request.ImageRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.use

class GalleryImageSaver : BaseViewModel() {

    /**
     * 通过 [MediaStore] 将图片以 PNG 格式保存到 DCIM 目录，写入完成前条目保持 pending 状态
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveToMediaStore(bitmap: Bitmap): Boolean {
        // One timestamp feeds both the display name and the date columns, so they match. The
        // columns take seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        val date = System.currentTimeMillis()
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "meeting_$date.png")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        values.put(MediaStore.MediaColumns.DATE_ADDED, date / 1000)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, date / 1000)
        // Gives the pending entry an expiry of one day (86,400 s) after the timestamp. The success
        // path clears this value again.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (date + DateUtils.DAY_IN_MILLIS) / 1000)
        // While IS_PENDING is 1, the entry stays hidden from other apps until the bitmap has been
        // written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        val resolver = AppContextHolder.app.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            (resolver.openOutputStream(uri!!) ?: return false).use { outputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    // A failed compress returns false and leaves the entry in its pending state.
                    return false
                }
            }
            // 写入完成后取消 pending 状态并公开图片
            values.clear()
            // The same ContentValues is reused. Clearing it first makes the update touch only the
            // pending flag and the expiry.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
            resolver.update(uri, values, null, null)
            return true
        } catch (e: IOException) {
            // 写入失败时删除未完成的条目
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Removing the unfinished entry is guarded for Android R and later. On Q the
                // pending entry stays in place.
                resolver.delete(uri!!, null)
            }
        }
        return false
    }

    /**
     * Writes the PNG straight to a file in the public DCIM folder, then asks the media scanner to
     * index it.
     */
    fun saveToExternalFile(bitmap: Bitmap): Boolean {
        val filePath =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM

        val dir = File(filePath)
        if (!dir.exists()) {
            // mkdir creates only the DCIM level itself. If the folder is still missing, opening
            // the stream throws FileNotFoundException, an IOException that is caught below.
            dir.mkdir()
        }
        val fileName = "meeting_" + System.currentTimeMillis() + ".png"
        val file = File(dir, fileName)
        try {
            val saved = FileOutputStream(file).use { fos ->
                val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                // flush runs before use closes the stream. The compress result is carried out of
                // the block as saved.
                fos.flush()
                compressed
            }
            val uri = Uri.fromFile(file)
            AppContextHolder.app
                .sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
            return saved
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
    suspend fun saveImageFromUrl(url: String) {
        // Loading and saving run on the IO dispatcher; a null result means no bitmap and counts as
        // failure.
        val result = withIOContext {
            val drawable = fetchDrawable(url)
            // Only a BitmapDrawable yields a bitmap. Any other drawable, or a failed load, ends
            // the block with null.
            val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return@withIOContext null
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    saveToMediaStore(bitmap)
            } else {
                saveToExternalFile(bitmap)
            }
        }
        // result is Boolean?, so comparing it with true treats both null and false as failure.
        if (result == true) {
            Toast.makeText(
                AppContextHolder.app,
                "保存图片成功",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                AppContextHolder.app,
                "保存图片失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 通过图片加载器加载 [url] 对应的图片，失败时返回 null
     */
    private suspend fun fetchDrawable(url: String): Drawable? = try {
        val context = AppContextHolder.app
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        // execute suspends until the request finishes and returns the result's drawable. Any
        // thrown exception is logged and mapped to null.
        context.imageLoader.execute(request).drawable
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
