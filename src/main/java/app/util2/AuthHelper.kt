package app.util2

import android.app.Activity
import com.garneren.lib.hybrid.PascHybrid
import com.garneren.lib.hybrid.nativeability.WebStrategy
import com.garneren.lib.router.BaseJumper

/** Opens the app's auth-related pages. */
object AuthHelper {

    /** Shows the web page [url] under [title] in the hybrid container. */
    @JvmStatic
    fun openPage(activity: Activity, title: String, url: String) {
        PascHybrid.getInstance().start(activity, WebStrategy().setUrl(url).setTitle(title))
    }

    /** Opens the sign-in screen. */
    @JvmStatic
    fun openLogin(activity: Activity) {
        BaseJumper.jumpARouter("/login/main/act")
    }

    /** Opens the real-name certification page [url] under [title]. */
    @JvmStatic
    fun openCertify(activity: Activity, title: String, url: String) {
        openPage(activity, title, url)
    }
}
