/*
 * Shows a channel preview in a React fragment, using the previewId passed in by start. The
 * previewId goes out in a PreviewRequest; its reply gives siteId and siteName and posts
 * ChannelsFromRemote, whose reply builds the fragment. siteId and siteName must be set before
 * showReactFragment runs, because its bundle reads them. Until ON_DESTROY, JsEvents from the event
 * bus go on to the fragment. Back presses go to that fragment, and a result for request code 100
 * is posted as a LoginResult.
 */
package com.eldero.jmportal.business.channel.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import bridge.JsEvent
import bridge.LoginResult
import bridge.LoginStatus
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.eldero.android.platform.eventbus.internal.EventBusScope
import com.eldero.jmportal.base.base.BaseJMPortalActivity
import com.eldero.jmportal.base.base.BaseReactFragment
import com.eldero.jmportal.business.channel.R.ViewIds
import com.eldero.jmportal.business.channel.databinding.ChannelActivityMainBinding
import com.eldero.jmportal.business.channel.domain.ChannelPreviewRequester
import com.eldero.jmportal.business.channel.domain.PreviewEvent
import app.config.AppConfig
import delegates.cachedDelegate
import eventbus.EventPoster
import app.util.makeVisible
import app.util.pxToDpRounded
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import statusbar.StatusBarUtils2
import app.lifecycle.BaseViewModel

class ChannelPreviewActivity : BaseJMPortalActivity<BaseViewModel, ChannelActivityMainBinding>(),
    DefaultHardwareBackBtnHandler {

    var reactFragment: BaseReactFragment? = null

    private var siteId = ""
    private var siteName = ""

    /**
     * The extra key is the property name, "previewId", which matches the key that start writes, so
     * renaming the property breaks the lookup. A missing or non-String extra leaves null, and the
     * cast at the end then throws.
     */
    private val previewId: String by cachedDelegate<Activity?, String> { property: KProperty<*> ->
        val activity = this
        val key = property.name
        // String does not implement Parcelable, so this test is false and the Serializable branch
        // is the one that runs.
        val extra = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            activity?.intent?.getParcelableExtra<Parcelable>(key) as? String
        } else {
            activity?.intent?.getSerializableExtra(key) as? String
        }
        extra as String
    }

    private val previewRequester by viewModels<ChannelPreviewRequester>()

    override fun onReceive() {
        previewRequester.observe(this) {
            when (it) {
                is PreviewEvent.PreviewRequest -> {
                    Log.i("jdoe", "RequestPreviewInfo: ${it.result}")
                    // If result or data is null, no channel request is made and the fragment never
                    // appears.
                    it.result?.data?.let { info ->
                        siteId = info.componentBuild?.siteId ?: ""
                        siteName = info.siteName
                        previewRequester.postEvent(
                            PreviewEvent.ChannelsFromRemote(siteId)
                        )
                    }
                }

                is PreviewEvent.ChannelsFromRemote -> {
                    Log.i("jdoe", "GetChannelFromLocal: ${it.result}")
                    // A failure while building the fragment is logged rather than crashing the
                    // activity.
                    try {
                        // 上线通道信息
                        showReactFragment(it.result, it.onlineFlag)
                    } catch (e: Throwable) {
                        Log.e("jdoe", "showReactFragment failed", e)
                    }
                }
            }
        }
    }

    override fun onTransmit() {
        previewRequester.postEvent(PreviewEvent.PreviewRequest(previewId))
    }

    override fun invokeDefaultOnBackPressed() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled, and result codes other than OK or CANCELED post
        // nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK)
                EventPoster.postEvent(LoginResult(LoginStatus.SUCCESS))
            else if (resultCode == RESULT_CANCELED) {
                EventPoster.postEvent(LoginResult(LoginStatus.CANCEL))
            }
        }
    }

    override fun onBackPressed() {
        // With no fragment yet, the activity finishes. The React side can also fall back to
        // invokeDefaultOnBackPressed through DefaultHardwareBackBtnHandler.
        reactFragment?.onBackPressed() ?: invokeDefaultOnBackPressed()
    }

    private fun showReactFragment(onlineChannels: String?, isSiteOnline: Int) {
        binding.flContainerMain.makeVisible()
        supportFragmentManager.beginTransaction().apply {
            val bundle = Bundle().apply {
                putString("siteId", siteId)
                putString("siteName", siteName)
                putString("mobileId", AppConfig.effectiveMobileId)
                putString("hostUrl", AppConfig.effectiveHttpUrl)
                putString("version", AppConfig.versionName)
                putString("channels", onlineChannels)
                // Only the value 1 counts as online; 0 or 2, for example, give false.
                putBoolean("isSiteOnline", isSiteOnline == 1)
                putString("previewId", previewId)
                putInt("bottomBarHeight", 0)
                // The height is converted from pixels to rounded dp before it goes into the
                // bundle.
                putInt("statusBarHeight", StatusBarUtils2.getStatusBarHeight(this@ChannelPreviewActivity).pxToDpRounded)
            }
            reactFragment = BaseReactFragment.createFragment(
                "PlatformProject",
                bundle,
                directoryName = "DraleRio/bundles/android/"
            )
            // Each call replaces whatever fragment is in the container and repoints reactFragment
            // to the new one.
            replace(ViewIds.fl_container_main, reactFragment!!)
            commit()
        }
    }

    override fun initData() {
        // An empty tag list lets events with any tag through.
        val tags = emptyArray<String>()
        val scope = EventBusScope(this, Lifecycle.Event.ON_DESTROY)
        // Events that arrive before the fragment exists are dropped.
        val onEvent: suspend CoroutineScope.(JsEvent) -> Unit = { event ->
            reactFragment?.emitter(event.eventName, event.data)
        }
        // Forward every JsEvent from the bus to the React fragment until the activity is destroyed
        val subscription = EventPoster.getEvents().openSubscription()
        // When this loop's coroutine completes, invokeOnCompletion cancels the bus subscription.
        scope.launch {
            for (bus in subscription) {
                if (bus.event is JsEvent && (tags.isEmpty() || tags.contains(bus.tag))) {
                    // A new LiveData for each event means the event is handed over only while the
                    // activity's lifecycle is active. An event that arrives in the background
                    // waits until the activity is started again.
                    val liveData = MutableLiveData<JsEvent>()
                    liveData.observe(this@ChannelPreviewActivity) { value ->
                        scope.launch { onEvent(this, value) }
                    }
                    liveData.value = bus.event as JsEvent
                }
            }
        }.invokeOnCompletion { subscription.cancel() }
    }

    override fun initView() {
        super.initView()
        StatusBarUtils2.setStatusBar(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, previewId: String) {
            val starter = Intent(
                context, ChannelPreviewActivity::class.java
            ).putExtra("previewId", previewId)
            context.startActivity(starter)
        }
    }
}
