package dialog

import utils.ToastUtils2

/**
 * Short notices of the start (a failed security check before the app closes). Callers pass no
 * screen, so the notice is shown on the application context, as a toast.
 */
object DialogUtil {
    @JvmStatic
    fun show(message: CharSequence?) = ToastUtils2.show(message)
}
