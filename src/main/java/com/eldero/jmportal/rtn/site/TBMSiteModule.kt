/*
 * Switches the chosen site for React Native. The site JSON is parsed and stored in AppConfig, and
 * an unchanged id stops there. When an activity exists, a launch block shows a loading dialog,
 * updates React Native with the user's phone and email, dismisses the dialog and opens the channel
 * main screen. All three services are looked up lazily through the router.
 */
package com.eldero.jmportal.rtn.site

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.platform.network.utils.launch
import com.eldero.jmportal.base.widget.FTipDialog
import app.config.AppConfig
import org.json.JSONObject
import app.bridge.ChannelLauncher
import app.bridge.UpdateNavigator
import app.bridge.UserSession

class TBMSiteModule(val reactContext: ReactApplicationContext) : NativeSiteSpec(reactContext) {
    private val versionUpdateService by lazy { service(UpdateNavigator::class) }
    private val channelService by lazy { service(ChannelLauncher::class) }
    private val jisUserService by lazy { service(UserSession::class) }
    private var loadingDialog: FTipDialog? = null
    override fun getName() = NAME

    override fun saveSiteInfo(siteInfo: String?, promise: Promise?) {
        Log.i("SiteModule", "saveSiteInfo: $siteInfo")
        // A null siteInfo leaves both values empty, so the comparison below uses an empty id.
        var siteId = ""
        var siteName = ""
        siteInfo?.let {
            // Malformed JSON makes JSONObject throw, so nothing is stored. Missing keys give empty
            // strings through optString.
            val siteJson: JSONObject = JSONObject(it)
            siteId = siteJson.optString("siteId")
            siteName = siteJson.optString("siteName")
        }
        // An unchanged site id resolves the promise and returns early.
        if (AppConfig.chooseSiteId == siteId) {
            promise?.resolve(null)
            return
        }
        // These are stored before the activity check, so they persist even when no activity is
        // available.
        AppConfig.chooseSiteId = siteId
        AppConfig.chooseSiteName = siteName
        val activity = reactContext.currentActivity
        activity?.run {
            launch {
                // The dialog is built for the current activity on each call.
                if (loadingDialog == null) {
                    val builder = FTipDialog.Builder(this@run)
                        .setIconType(FTipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("加载中")
                    loadingDialog = builder.build(true)
                }
                loadingDialog?.show()
                versionUpdateService?.updateReactNative(jisUserService?.getUserPhone(), jisUserService?.getUserEmail())
                loadingDialog?.dismiss()
                loadingDialog = null
                // Passes AppConfig's effective site id and name, which are separate fields from
                // the chosen values written above.
                channelService?.startChannelMain(this@run, AppConfig.effectiveSiteId, AppConfig.effectiveSiteName)
            }
        }
        // This resolves whether or not an activity was present.
        promise?.resolve(null)
    }
    
    companion object {
        const val NAME = "DHRTNSite"
    }
}
