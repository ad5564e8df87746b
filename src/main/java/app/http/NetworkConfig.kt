package app.http

import android.content.Context

/**
 * The network layer's base address and context, set once at start.
 */
object NetworkConfig {
    @Volatile
    var baseUrl: String = ""
        private set

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun setBaseUrl(context: Context, baseUrl: String) {
        this.context = context.applicationContext ?: context
        this.baseUrl = baseUrl
    }
}
