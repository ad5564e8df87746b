package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.InputStream

/**
 * File helpers for paths, streams and picked content.
 */
object FileUtils2 {
    @JvmStatic
    fun isPathExists(path: String): Boolean = File(path).exists()

    @JvmStatic
    fun pathToFile(path: String): File = File(path)

    /**
     * Makes sure the file exists, creating its parent folders first.
     */
    @JvmStatic
    fun ensureFile(file: File): Boolean = runCatching {
        file.parentFile?.mkdirs()
        file.exists() || file.createNewFile()
    }.getOrDefault(false)

    /**
     * Copies the stream into the file, replacing what it held; closes the stream.
     */
    @JvmStatic
    fun writeStreamToFile(file: File, inputStream: InputStream): Boolean = runCatching {
        ensureFile(file)
        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        true
    }.getOrDefault(false)

    /**
     * The file behind a picked uri: a file uri as it is, other content copied into the cache.
     */
    @JvmStatic
    fun getFileFromUri(context: Context, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let(::File)
        val name = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
        } ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val target = File(context.cacheDir, File(name).name)
        return if (writeStreamToFile(target, input)) target else null
    }

    /**
     * The file's length in bytes; 0 for a missing file or null.
     */
    @JvmStatic
    fun getFileSize(file: File?): Long = if (file?.isFile == true) file.length() else 0L
}
