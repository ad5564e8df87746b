package utils

import android.widget.Toast

import app.util.AppContextHolder

/**
 * Short toasts from anywhere, on the application context; a new one replaces the one showing.
 */
object ToastUtils2 {
    private var last: Toast? = null

    @JvmStatic
    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        last?.cancel()
        last = Toast.makeText(AppContextHolder.app, msg, Toast.LENGTH_SHORT).also { it.show() }
    }

    @JvmStatic
    fun showToast(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showTip(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun cancel() {
        last?.cancel()
        last = null
    }
}
