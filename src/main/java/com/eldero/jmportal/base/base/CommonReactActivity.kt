/*
 * Hosts a React Native screen in one fragment. The launching Intent built by start supplies the
 * component name, params and directory, which are merged with app config values into the
 * fragment's arguments. After the fragment is shown, back presses finish the activity, and a login
 * result with request code 100 is posted back as a LoginResult event. Two event-bus subscriptions,
 * both ending when the activity is destroyed, turn SharedHolder events into fragment reloads and
 * pass JsEvent events to the fragment's emitter. The fragment field is the state both
 * subscriptions share.
 */
package com.eldero.jmportal.base.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.eldero.android.platform.eventbus.internal.EventBusScope
import com.eldero.jmportal.base.R
import app.config.AppConfig
import statusbar.StatusBarUtils2
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.pxToDpRounded
import bridge.JsEvent
import bridge.LoginResult
import bridge.LoginStatus
import bridge.SharedHolder
import eventbus.eventChannel
import eventbus.postEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class CommonReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Stays null until showReactFragment runs, so the safe calls in the event handlers skip events
     * that arrive before then.
     */
    var fragment: BaseReactFragment? = null

    companion object {
        /**
         * @param context 上下文
         * @param componentName 组件名称
         * @param params 传值参数
         * @param directoryName 目录名称
         */
        @JvmStatic
        fun start(context: Context, componentName: String, params: String?, directoryName: String?) {
            // The extra keys must match the ones onCreate reads, and a null params or
            // directoryName reaches onCreate as null.
            context.startActivity(
                Intent(context, CommonReactActivity::class.java)
                .putExtra("componentName", componentName)
                .putExtra("params", params)
                .putExtra("directoryName", directoryName)
            )
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun showReactFragment(componentName: String, params: String?, directoryName: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("params", params)
        bundle.putString("siteId", AppConfig.effectiveSiteId)
        bundle.putString("siteName", AppConfig.effectiveSiteName)
        bundle.putString("mobileId", AppConfig.effectiveMobileId)
        bundle.putString("hostUrl", AppConfig.effectiveHttpUrl)
        bundle.putString("version", AppConfig.versionName)
        // The status bar height is measured in pixels and passed to React in dp.
        bundle.putInt("statusBarHeight", StatusBarUtils2.getStatusBarHeight(this).pxToDpRounded)
        fragment = BaseReactFragment.createFragment(componentName, bundle, directoryName = directoryName)
        // Replace removes any fragment already in the container and tags the new one with the
        // component name.
        transaction.replace(R.Id.fl_container_page, fragment!!, componentName)
        transaction.commit()
    }

    /**
     * React Native calls this when JS does not handle back. The AndroidX super call goes through
     * the back dispatcher, so it ends in the callback registered in onCreate.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //登录
        if (requestCode == 100) {
            // Any result code other than OK or CANCELED posts nothing.
            when (resultCode) {
                RESULT_OK ->  postEvent(LoginResult(LoginStatus.SUCCESS))
                RESULT_CANCELED -> postEvent(LoginResult(LoginStatus.CANCEL))
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE, true)
        setContentView(R.layout.common_react_activity)
        // Grayscale is applied only once AppConfig reports it is initialized.
        if (AppConfig.initialized) applyGrayscale(window.decorView) else disableHardwareLayer(window.decorView)
        // A missing componentName becomes an empty string rather than a crash.
        showReactFragment(
            intent.getStringExtra("componentName") ?: "",
            intent.getStringExtra("params"),
            intent.getStringExtra("directoryName")
        )
        // The callback is always enabled, so every back press finishes the activity.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        //监听刷新的消息事件
        val refreshBlock: suspend CoroutineScope.(SharedHolder) -> Unit = {
            fragment?.onReload()
        }
        // An empty tag array makes the filter accept events with any tag.
        val refreshTags = emptyArray<String>()
        val lifeEvent = Lifecycle.Event.ON_DESTROY
        // Jobs in this scope are tied to the activity's ON_DESTROY event.
        val refreshScope = EventBusScope(this, lifeEvent)
        refreshScope.launch {
            eventChannel.openSubscription().consumeEach { bus ->
                if (bus.event is SharedHolder && (refreshTags.isEmpty() || refreshTags.contains(bus.tag))) {
                    // A new LiveData is made for each event, so no event replaces another. Its
                    // observer is registered with the activity, which delays delivery until the
                    // activity is started and removes the observer on destroy.
                    val liveData = MutableLiveData<SharedHolder>()
                    // deliver on the owner's lifecycle, then run the handler in the bus scope
                    liveData.observe(this@CommonReactActivity) { refreshScope.launch { refreshBlock(it) } }
                    liveData.value = bus.event as SharedHolder
                }
            }
        }
        //监听消息事件并发送给React页面
        val jsEventBlock: suspend CoroutineScope.(JsEvent) -> Unit = {
            fragment?.emitter(it.eventName, it.data)
        }
        val jsEventTags = emptyArray<String>()
        val jsEventScope = EventBusScope(this, lifeEvent)
        // Works the same way as the refresh loop, but forwards each JsEvent's eventName and data
        // to the React page.
        jsEventScope.launch {
            eventChannel.openSubscription().consumeEach { bus ->
                if (bus.event is JsEvent && (jsEventTags.isEmpty() || jsEventTags.contains(bus.tag))) {
                    val liveData = MutableLiveData<JsEvent>()
                    liveData.observe(this@CommonReactActivity) { jsEventScope.launch { jsEventBlock(it) } }
                    liveData.value = bus.event as JsEvent
                }
            }
        }
    }
}
