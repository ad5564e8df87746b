/*
 * Drives the app's splash screen as a chain of steps, each starting the next. onTransmit sends the
 * user's phone and email to the LaunchRequester. onReceive reacts to its events by showing the
 * agreement, then running the device checks, then showing the splash image and countdown.
 * navigateNext ends the chain by opening the guide or the channel main screen and finishing this
 * activity. jumpRequested and the shared timer tie the countdown, the skip button and the forced
 * exit together, so that only one of them leads to navigation or exit.
 */
package com.eldero.jmportal.business.launch.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import appinfo.AppBuildConfig
import app.util.AppContextHolder
import app.bridge.AgreementNavigator
import app.bridge.ChannelLauncher
import app.bridge.ShareAndPolicyBridge
import app.bridge.UserSession
import com.NavigatorManager
import com.PASCInitManager
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.jszwfw.utilslibrary.JLog
import com.eldero.android.platform.timerx.TimerX
import com.eldero.jmportal.base.base.BaseJMPortalActivity
import com.eldero.jmportal.base.utils.AppSignCheck
import com.eldero.jmportal.base.utils.SecurityDeviceUtil
import com.eldero.jmportal.business.launch.R
import com.eldero.jmportal.business.launch.databinding.LaunchActivityBinding
import com.eldero.jmportal.business.launch.domain.LaunchEvent
import com.eldero.jmportal.business.launch.domain.LaunchRequester
import com.tencent.bugly.crashreport.CrashReport
import app.util2.PushManager2
import app.util2.StringUtils2
import app.config.AppConfig
import dialog.DialogUtil
import app.gallery.GalleryImageSaver
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import permission.PermissionHelper
import app.calvonor.CalvoNorPrefs
import app.calvonor.CalvoNorStore
import app.util.SpUtils
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import statusbar.StatusBarUtils2
import app.util.onClickDebounced

class LaunchActivity :
    BaseJMPortalActivity<GalleryImageSaver, LaunchActivityBinding>() {

    private val launchViewModel: LaunchRequester by viewModels()

    private val agreementService by lazy {
        service(AgreementNavigator::class)
    }

    private val channelService by lazy {
        service(ChannelLauncher::class)
    }

    private val policyService by lazy {
        service(ShareAndPolicyBridge::class)
    }

    private val userInfoService by lazy {
        service(UserSession::class)
    }

    /**
     * Set only by exitAfterDelay; once true, startCountdown does nothing, so a failed check cannot
     * go on to the splash countdown.
     */
    private var jumpRequested = false

    /**
     * Bound to this activity's lifecycle; each tick value is written straight into the round
     * progress bar.
     */
    private val timer: TimerX by lazy {
        TimerX(
            100,
            25,
            TimeUnit.MILLISECONDS
        ).bindLifecycle(this)
    }

    private fun startCountdown() {
        // The countdown and its finish callback are skipped once an exit is pending.
        if (jumpRequested) return
        binding.splashBgIv.visibility = View.VISIBLE
        binding.splashJumpRl.visibility = View.VISIBLE
        timer.subscribe {
            binding.splashRoundPb.progress = it.toInt()
        }.finish {
            Log.i("fhj", "startChannelMain:")
            navigateNext()
        }.start()
    }

    private fun navigateNext() {
        // Shows the guide only when the stored version differs from the running one. The version
        // is saved after either branch, so with a stored "1.0" and a running "1.1" this launch
        // shows the guide and the next one goes to the channel main screen.
        if (AppConfig.versionName != CalvoNorPrefs.oldVersionName) {
            startActivity(Intent(this, GuideActivity::class.java))
        } else {
            startChannelMain(this)
        }
        CalvoNorPrefs.oldVersionName = AppConfig.versionName
        finish()
    }

    private fun startChannelMain(activity: LaunchActivity) {
        activity.channelService?.startChannelMain(
            activity,
            AppConfig.effectiveSiteId,
            AppConfig.effectiveSiteName
        )
    }

    override fun initData() {}

    override fun initView() {
        // Push extras are handled before the splash runs, so a launch from a notification can act
        // on its payload.
        super.initView()
        StatusBarUtils2.setStatusBarStyle(this, false)
        if (intent?.extras != null) {
            handleIntentExtras(intent.extras!!)
        }
        binding.splashJumpRl.onClickDebounced {
            // The timer is cancelled first so the countdown stops before this navigation.
            timer.cancel()
            navigateNext()
        }
    }

    private fun exitAfterDelay() {
        jumpRequested = true
        timer.cancel()
        // Finishes on the main looper 2000 ms later, which leaves the warning dialog on screen
        // until then.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 2000L)
    }

    private fun checkSecurity() {
        // 应用签名证书 SHA1 指纹
        val debugScode = "6E:97:67:4A:0D:0E:28:48:1C:32:D1:83:C1:4B:15:EA:31:8C:DF:39"
        // Checks run in the order signature, emulator, root, and each failure returns at once;
        // push init and the splash start only when all three pass.
        if (!AppSignCheck.isCheck(debugScode)) {
            DialogUtil.show("非法应用，两秒后退出！")
            exitAfterDelay()
            return
        }

        if (SecurityDeviceUtil.isProbablyEmulator(this)) {
            DialogUtil.show("发现运行设备为模拟器，两秒后退出！")
            exitAfterDelay()
            return
        }

        if (SecurityDeviceUtil.isRooted()) {
            DialogUtil.show("发现运行设备为Root设备，两秒后退出！")
            exitAfterDelay()
            return
        }

        startStartupThread()
        initSplash()
    }

    private fun clearLoginStatus() {
        val sp = SpUtils.getInstance("clear_login_status")
        // The "status" flag starts out false, so the user status and cache are cleared once; later
        // calls find true and skip the clear.
        if (!sp.getBoolean("status", false)) {
            SpUtils.getInstance("clear_login_status").putBoolean("status", true)
            PASCInitManager.instance.clearUserStatusAndCache()
        }
    }

    override fun onReceive() {
        // Each event type moves the launch one step on: start parameters lead to the agreement,
        // the channel reply leads to the security checks, and a splash image event adds a
        // click-through when it has a link.
        launchViewModel.observe(this) { response ->
            when (response) {
                is LaunchEvent.GetStartParameterEvent -> {
                    setIsGrayscale()
                    showAgreement()
                }

                is LaunchEvent.RequestChannelFirstEvent -> {
                    checkSecurity()
                }

                is LaunchEvent.GetSplashImageEvent -> {
                    val picInfo = response.picInfo
                    val imgLink = picInfo?.link
                    // Without a link the background image gets no click handler, so tapping it
                    // does nothing.
                    if (!imgLink.isNullOrEmpty()) {
                        binding.splashBgIv.onClickDebounced {
                            // The next screen is started before the link screen, and this activity
                            // is already finishing by the time the link is opened.
                            navigateNext()
                            gotoLink(imgLink, picInfo.text)
                        }
                    }
                }
            }
        }
    }

    override fun onTransmit() {
        // Opens the launch chain; both values may be null when there is no user session service.
        launchViewModel.postEvent(
            LaunchEvent.GetStartParameterEvent(
                userInfoService?.getUserPhone(),
                userInfoService?.getUserEmail()
            )
        )
    }

    private fun gotoLink(url: String, title: String?) {
        if (!StringUtils2.isEmpty(url)) {
            try {
                val jsonObject = JSONObject()
                val paramObject = JSONObject()
                // A "rensheService" URL gets appclass "2" even if it also has "isOld=true",
                // because this check runs first; otherwise "isOld=true" gives "1" and any other
                // URL gives "0".
                if (url.contains("rensheService")) {
                    paramObject.put("appclass", "2")
                } else {
                    val appclass = if (url.contains("isOld=true")) "1" else "0"
                    paramObject.put("appclass", appclass)
                }
                paramObject.put("linkType", "web")
                paramObject.put("title", title)
                paramObject.put("url", url)
                // The navigator receives {"params": {appclass, linkType: "web", title, url}}.
                jsonObject.put("params", paramObject)
                NavigatorManager.navigate(this@LaunchActivity, jsonObject)
            } catch (e: Exception) {
                JLog.e("SplashActivity", "gotolinkOnClick.Exception=" + e.message)
                e.printStackTrace()
            }
        }
    }

    private fun handleIntentExtras(extras: Bundle) {
        PushManager2().handleClickAction(this, extras, false)
    }

    /**
     * 隐私策略
     */
    private fun updatePrivacy() {
        // Tells the location SDK that the privacy notice was shown and that the user agreed.
        AMapLocationClient.updatePrivacyShow(this,  true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
    }

    private fun showAgreement() {
        agreementService?.showAgreement(this) { check ->
            if (check) {
                initOnFirstRun()
                launchViewModel.postEvent(LaunchEvent.RequestChannelFirstEvent(AppConfig.effectiveSiteId))
                policyService?.submitPolicyGrantResult(true)
            } else {
                finish()
                policyService?.submitPolicyGrantResult(false)
            }
        }
    }

    private fun initCrashReport() {
        val bugip = "YOUR_BUGLY_APP_ID"
        val buglevel = AppBuildConfig.isDebug()
        CrashReport.initCrashReport(
            applicationContext,
            bugip,
            buglevel
        )
    }

    /**
     * 初始化SDK相关
     */
    private fun initSdk() {
        PASCInitManager.instance.init2(AppContextHolder.app)
        clearLoginStatus()
    }

    /**
     * 第一次启动需要做的事情
     */
    private fun initOnFirstRun() {
        // "isUpdate" defaults to true, so the first call runs the setup. It is set to false before
        // the setup runs, so the setup is not repeated even if one of the inits throws.
        if (SpUtils.instance.getBoolean("isUpdate", true)) {
            SpUtils.instance.putBoolean("isUpdate", false) // 只初始化一次
            initSdk()
            initCrashReport()
            updatePrivacy()
        }
    }

    private fun initSplash() {
        val firstPic = CalvoNorStore.getFirstPic()
        val picUrl = firstPic?.pic
        // With no stored picture URL the bundled launch drawable is shown; otherwise the remote
        // picture is loaded, falling back to the same drawable on error.
        if (picUrl.isNullOrEmpty()) {
            Log.i("fhj", "initSplash: 加载本地图片")
            // The countdown starts before the image request is queued, so the timer does not wait
            // for the image to load.
            startCountdown()
            val drawableId = R.drawable.launch_bg_launch
            val loader = ImageLoader.Builder(this)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
            val req = ImageRequest.Builder(binding.splashBgIv.context)
                .data(drawableId)
                .target(binding.splashBgIv)
                .build()
            loader.enqueue(req)
        } else {
            val data = CalvoNorStore.getFirstPic() ?: return
            Log.i("fhj", "initSplash: ${data.pic}")
            startCountdown()
            val loader = ImageLoader.Builder(this)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
            val req = ImageRequest.Builder(binding.splashBgIv.context)
                .data(data.pic)
                .target(binding.splashBgIv)
                .error(R.drawable.launch_bg_launch)
                .build()
            loader.enqueue(req)
            binding.splashDownloadIv.onClickDebounced {
                // The ad image is saved only after storage permission is granted, in a coroutine
                // tied to this activity's lifecycle.
                PermissionHelper.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .reason("用于下载广告图")
                    .request { check ->
                        if (check) {
                            lifecycleScope.launch {
                                viewStates.saveImageFromUrl(data.pic)
                            }
                        }
                    }
            }
            // An empty link leaves the background with no click action here; a GetSplashImageEvent
            // can still set one later.
            if (data.link.isNotEmpty()) {
                binding.splashBgIv.onClickDebounced {
                    navigateNext()
                    gotoLink(data.link, data.text)
                }
            }
        }
    }

    private fun startStartupThread() {
        // Push setup runs on a plain background thread so the splash is not held up on the main
        // thread.
        Thread {
            PushManager2().init(this)
        }.start()
    }

}
