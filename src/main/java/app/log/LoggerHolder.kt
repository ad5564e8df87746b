package app.log

import android.content.Context

import app.http.NetworkConfig

/**
 * What the network layer reads at run time: the context the app set in NetworkConfig.
 */
object LoggerHolder {
    val appContext: Context
        get() = NetworkConfig.context ?: throw IllegalStateException("NetworkConfig.setBaseUrl has not run")

    /** Fails early when the network layer was not set up at start. */
    fun ensureInitialized() {
        appContext
    }
}
