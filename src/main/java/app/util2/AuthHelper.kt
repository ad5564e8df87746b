package app.util2

import android.app.Activity
import app.bridge.UserSession
import com.eldero.android.app.router.impl.service.service
import com.garneren.lib.hybrid.PascHybrid
import com.garneren.lib.hybrid.nativeability.WebStrategy

/** Opens the app's auth-related pages. */
object AuthHelper {

    /** Shows the web page [url] under [title] in the hybrid container. */
    @JvmStatic
    fun openPage(activity: Activity, title: String, url: String) {
        PascHybrid.getInstance().start(activity, WebStrategy().setUrl(url).setTitle(title))
    }

    /** Asks the user to sign in: opens the login page of the user service. */
    @JvmStatic
    fun showAuthorization(activity: Activity) {
        service(UserSession::class)?.getLoginIntent(activity)?.let { activity.startActivity(it) }
    }

    /** Opens the real-name certification page [url] under [title]. */
    @JvmStatic
    fun openCertify(activity: Activity, title: String, url: String) {
        openPage(activity, title, url)
    }
}
