/*
 * Holds process-wide toast state. init must run before context is read, since the lateinit
 * property throws otherwise; a null config keeps the current one, and cancelToast cancels
 * whichever toast is stored.
 */
package app.config2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import toast.ToastConfig
import kotlin.jvm.JvmField

@SuppressLint("StaticFieldLeak")
object ToastManager {

    lateinit var context: Context

    @JvmField
    var config: ToastConfig = ToastConfig

    var toast: Toast? = null

    @JvmStatic
    @JvmOverloads
    fun init(application: Application, config: ToastConfig? = null) {
        context = application
        if (config != null) {
            this@ToastManager.config = config
        }
    }

    @JvmStatic
    fun cancelToast() {
        toast?.cancel()
    }

}
