package app.util2

import android.content.Context
import java.io.File

/**
 * The app's cache: its internal and external cache folders.
 */
object CacheManager {
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()

    /** Total size of the cache folders, in bytes. */
    @JvmStatic
    fun getTotalCacheSize(context: Context): Long = dirs(context).sumOf { size(it) }

    /** Deletes what the cache folders hold; the folders stay. */
    @JvmStatic
    fun clearCache(context: Context) {
        dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
