package util

import app.log.Logger

/**
 * Logs a message or a throwable through the app's logger.
 */
object LogUtils {
    @JvmStatic
    fun log(msg: Any?) {
        if (msg is Throwable) Logger.error(msg) else Logger.debug(msg)
    }
}
