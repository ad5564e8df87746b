package cache

import android.content.Context
import app.util2.CacheManager

/**
 * The app's file cache on disk, as the settings screen shows and clears it.
 */
class FileCacheUtils private constructor(private val context: Context) {

    /** The disk cache: the app's cache folders. */
    fun getDiskCache(): DiskCache? = DiskCache(context)

    class DiskCache(private val context: Context) {
        /** Bytes held. */
        val size: Long get() = CacheManager.getTotalCacheSize(context)

        fun clear() = CacheManager.clearCache(context)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = FileCacheUtils(context.applicationContext)
    }
}
