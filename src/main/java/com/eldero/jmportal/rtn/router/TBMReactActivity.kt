/*
 * Hosts one React Native page inside a native screen and passes app-wide bus events into it. start
 * packs the component name, params and directory name into the intent. onCreate reads them back,
 * and showReactFragment builds a BaseReactFragment from them plus site and app settings from
 * AppConfig, keeping it in reactFragment. Two coroutines then listen on EventPoster: SharedHolder
 * events make the fragment reload, and JsEvent events are emitted into it by name and data. Back
 * presses and the login result for request code 100 are also handled here.
 */
package com.eldero.jmportal.rtn.router

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.config.AppConfig
import statusbar.StatusBarUtils2
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.pxToDpRounded
import bridge.JsEvent
import bridge.LoginResult
import bridge.LoginStatus
import bridge.SharedHolder
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.eldero.android.platform.eventbus.internal.EventBusScope
import com.eldero.jmportal.base.base.BaseReactFragment
import eventbus.EventPoster
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class TBMReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Set by showReactFragment before the event listeners start; they still read it with a safe
     * call.
     */
    var reactFragment : BaseReactFragment? = null

    companion object {
        @JvmStatic
        fun start(context: Context, componentName: String, params: String?, directoryName: String?, routerType: String) {
            // params and directoryName may be null, and routerType is stored although onCreate
            // reads only the other three extras.
            context.startActivity(Intent(context, TBMReactActivity::class.java)
                .putExtra("componentName", componentName)
                .putExtra("params", params)
                .putExtra("directoryName", directoryName)
                .putExtra("routerType", routerType))
        }
    }

    fun closePage() {
        finish()
    }


    fun showReactFragment(componentName: String, params: String?, directoryName: String?, isDocumentEnable2x: Boolean) {

        val ft = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("params", params)
        bundle.putString("siteId", AppConfig.effectiveSiteId)
        bundle.putString("siteName", AppConfig.effectiveSiteName)
        bundle.putString("mobileId", AppConfig.effectiveMobileId)
        bundle.putString("hostUrl", AppConfig.effectiveHttpUrl)
        bundle.putString("version", AppConfig.versionName)
        bundle.putInt("statusBarHeight", StatusBarUtils2.getStatusBarHeight(this).pxToDpRounded)

        // Assigned before the transaction commits, so the listeners started later in onCreate can
        // already reach the fragment.
        reactFragment = BaseReactFragment.Companion.createFragment(componentName, bundle, directoryName = directoryName)

        // Replaces whatever the container holds, tagging the fragment with its component name.
        ft.replace(R.id.fl_container_page, reactFragment!!, componentName)
        ft.commit()
    }

    override fun invokeDefaultOnBackPressed() {
        // This goes through the back dispatcher, so the callback added in onCreate finishes the
        // activity.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled, and a result other than OK or CANCELED posts nothing.
        if (requestCode == 100){
            when (resultCode) {
                RESULT_OK -> EventPoster.postEvent(LoginResult(LoginStatus.SUCCESS))
                RESULT_CANCELED -> EventPoster.postEvent(LoginResult(LoginStatus.CANCEL))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true)

        setContentView(R.layout.dh_router_activity)

        // Grayscale is applied only once AppConfig is initialized; otherwise the decor view's
        // hardware layer is turned off instead.
        if (AppConfig.initialized) {
            applyGrayscale(window.decorView) //灰白模式
        } else {
            disableHardwareLayer(window.decorView)
        }
        // A missing component name becomes an empty string, while params and directoryName stay
        // nullable.
        val route = intent.getStringExtra("componentName") ?: ""
        val params = intent.getStringExtra("params")
        val service = intent.getStringExtra("directoryName")

        Log.i("fhj", "router activity: componentName: $route")
        showReactFragment(route, params, service, false)

        // 拦截返回键事件
        onBackPressedDispatcher.addCallback {
            closePage()
        }

        //data holder
        val dataEvents = arrayOf<String>()
        val holderScope = EventBusScope(this, Lifecycle.Event.ON_DESTROY)
        holderScope.launch {
            // Each listener opens its own subscription, so both see every posted event
            // independently.
            EventPoster.getEvents().openSubscription().consumeEach { taggedEvent ->
                if (taggedEvent.event is SharedHolder) {
                    if (dataEvents.isEmpty() || dataEvents.contains(taggedEvent.tag)) {
                        // A fresh LiveData per event, observed with this activity as owner,
                        // delivers the event only while the activity is started or resumed and
                        // holds it until then. The reload then runs in the same scope.
                        val liveData = MutableLiveData<Any>()
                        liveData.observe(this@TBMReactActivity, Observer<Any> {
                            holderScope.launch {
                                reactFragment?.onReload()
                            }
                        })
                        liveData.value = taggedEvent.event
                    }
                }
            }
        }

        // Also empty, so every JsEvent is forwarded regardless of its tag.
        val events = arrayOf<String>()
        val reportsScope = EventBusScope(this, Lifecycle.Event.ON_DESTROY)
        reportsScope.launch {
            EventPoster.getEvents().openSubscription().consumeEach { taggedEvent ->
                if (taggedEvent.event is JsEvent) {
                    if (events.isEmpty() || events.contains(taggedEvent.tag)) {
                        val liveData = MutableLiveData<Any>()
                        liveData.observe(this@TBMReactActivity, Observer<Any> {
                            reportsScope.launch {
                                // The cast holds because only JsEvent values are put into this
                                // LiveData.
                                val event = it as JsEvent
                                reactFragment?.emitter(event.eventName, event.data)
                            }
                        })
                        liveData.value = taggedEvent.event
                    }
                }
            }
        }

    }

}
