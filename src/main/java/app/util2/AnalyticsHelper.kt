package app.util2

import android.net.http.SslError
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsService
import app.analytics.AnalyticsStore
import app.enums.ShareChannel
import app.enums.WebErrorType

/**
 * What the web containers report to the analytics service: page views, page starts and load
 * errors. Nothing is reported before the app has created the service.
 */
object AnalyticsHelper {

    fun reportPageView(url: String, appId: String, title: String, province: String, city: String) {
        AnalyticsService.getInstanceOrNull()?.trackPageStart(url, appId, ShareChannel.APP, province, city, title)
    }

    fun reportEvent(title: String, url: String?) {
        AnalyticsService.getInstanceOrNull()?.onResult(url, title)
    }

    fun reportLoadError(errorCode: Int, description: String?, failingUrl: String?, title: String) {
        val type = when (errorCode) {
            WebViewClient.ERROR_TIMEOUT -> WebErrorType.PAGE_LOAD_TIMEOUT
            WebViewClient.ERROR_FILE_NOT_FOUND -> WebErrorType.ADDRESS_404
            else -> WebErrorType.CLIENT_ERROR
        }
        AnalyticsService.getInstanceOrNull()?.trackError(type, failingUrl, description, title)
    }

    fun reportSslError(view: WebView?, error: SslError?) {
        AnalyticsService.getInstanceOrNull()
            ?.trackError(WebErrorType.CERTIFICATE_ERROR, error?.url, error?.toString(), view?.title ?: "")
    }

    /** Sends the session report that is held until the page it belongs to is left. */
    fun sendPending() {
        AnalyticsService.getInstanceOrNull()?.trackAppEnd()
    }

    /** Stores the id that later reports carry, and hands it to a running service. */
    fun setUserId(userId: String) {
        AnalyticsStore.userID = userId
        AnalyticsService.getInstanceOrNull()?.setUserId(userId)
    }
}
