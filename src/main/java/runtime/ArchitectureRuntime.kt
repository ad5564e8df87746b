package runtime

import android.content.Context
import android.util.Log

/**
 * Holds the application context for the architecture classes; ArchitectureInitializer sets it up
 * at process start. Exceptions handed here are logged unless the build is a release.
 */
object ArchitectureRuntime {

    lateinit var context: Context
        private set

    private var isReleased = true

    fun initialize(context: Context, isReleased: Boolean) {
        this.context = context.applicationContext ?: context
        this.isReleased = isReleased
    }

    fun handleException(e: Throwable) {
        if (!isReleased) Log.e("ArchitectureRuntime", e.message, e)
    }
}
