package statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status-bar colour and text mode for a screen, and the bar's height.
 */
object StatusBarUtils2 {
    /**
     * Paints the status bar [color]; [darkText] asks for dark icons and text on a light bar
     * (Android 6 and later).
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, darkText: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        setStatusBarStyle(activity, darkText)
    }

    /**
     * Only the text mode: dark icons and text when [darkText] (Android 6 and later).
     */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity, darkText: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = if (darkText) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * The screens' usual bar: white with dark text unless told otherwise.
     */
    @JvmStatic
    @JvmOverloads
    fun setStatusBar(activity: Activity, color: Int = Color.WHITE, darkText: Boolean = true) =
        setStatusBarColor(activity, color, darkText)

    /**
     * The height the platform gives the status bar, or 0 when it names none.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
