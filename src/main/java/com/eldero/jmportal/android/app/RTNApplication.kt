/*
 * Application entry point that configures React Native hosts and, in onCreate, brings up native
 * loading, bundled scripts, routing, logging, global configuration and third-party SDKs in a fixed
 * order. Both host builders run Hermes with the new architecture and without developer support.
 * They pick the script bundle in this order: the hot-update path, then the copied default bundles,
 * then the host's built-in default. copyDefaultBundles fills the default-bundle directory from the
 * bundles.zip asset on a background thread. SDKs that read private data start only when the lazily
 * looked-up AgreementNavigator exists and reports policy agreement; otherwise they are skipped for
 * this process.
 */
package com.eldero.jmportal.android.app

import android.app.Application
import java.io.File
import app.config.ApiKeys
import app.config.AppConfig
import com.PASCInitManager
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.eldero.android.app.router.GRouter
import com.garneren.lib.router.RouterManager
import com.pingan.smt.router.CertificationApiGet
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.jszwfw.utilslibrary.JLog
import com.mob.MobSDK
import com.tencent.bugly.crashreport.CrashReport
import app.util.FileUtils2
import app.util.ZipUtils
import appinfo.AppBuildConfig
import app.util.AppContextHolder
import app.bridge.AgreementNavigator
import app.util2.PushManager2
import app.http.NetworkConfig
import com.eldero.R
import com.eldero.jmportal.base.config.Initialization
import app.log.Logger
import faceauth.Config2
import reacthost.ReactHostProvider

open class RTNApplication : Application(), ReactApplication, ReactHostProvider {
    //懒加载
    private val lazyAgreementService: Lazy<AgreementNavigator?> =
        lazy { service(AgreementNavigator::class) }

    private val agreementService: AgreementNavigator? get()=lazyAgreementService.value

    /**
     * The host object is built once, on first access.
     */
    override val reactNativeHost: ReactNativeHost by lazy {
        object : DefaultReactNativeHost(this) {
            override fun getPackages(): MutableList<ReactPackage> =
                PackageList(this).packages

            override fun getJSMainModuleName(): String = "index"

            override fun getUseDeveloperSupport(): Boolean = false
            override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory? = HermesExecutorFactory()
            override val isNewArchEnabled: Boolean = true
            override val isHermesEnabled: Boolean = true
            override fun getJSBundleFile(): String? {
                // 检查热更新路径，如果不存在则使用默认路径
                val offlineBundlePath = AppConfig.rnOfflinePath + "index.android.bundle"
                val defaultBundlePath = this@RTNApplication.getFilesDir().getAbsolutePath() + "/defaultRNBundles/index.android.bundle"

                // AppConfig.rnOfflinePath is joined directly to the file name, so it must end with
                // a separator. When neither file exists, super resolves the host's default bundle;
                // that also happens when copyDefaultBundles has not finished yet.
                return when {
                    FileUtils2.isPathExists(offlineBundlePath) -> offlineBundlePath
                    FileUtils2.isPathExists(defaultBundlePath) -> defaultBundlePath
                    else -> super.getJSBundleFile()
                }
            }
        }
    }

    /**
     * Unlike reactNativeHost, this builds a new host on every call. A non-empty bundleDir such as
     * "mini" yields filesDir/mini/index.android.bundle without checking that the file exists; null
     * or empty falls back to the same lookup as reactNativeHost.
     */
    override fun getCommonReactNativeHost(bundleDir: String?): ReactNativeHost = object : DefaultReactNativeHost(this) {
        override fun getPackages(): MutableList<ReactPackage> =
            PackageList(this).packages

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory? = HermesExecutorFactory()

        override val isNewArchEnabled: Boolean = true
        override val isHermesEnabled: Boolean = true

        override fun getJSBundleFile(): String?{
            if(bundleDir!=null&&!bundleDir.isEmpty()){
                return getFilesDir().getAbsolutePath()+"/"+bundleDir+"/index.android.bundle"
            }
            val offlineBundlePath = AppConfig.rnOfflinePath+"index.android.bundle"
            val defaultBundlePath = this@RTNApplication.getFilesDir().getAbsolutePath()+"/defaultRNBundles/index.android.bundle"

            return when {
                FileUtils2.isPathExists(offlineBundlePath) -> {
                    offlineBundlePath
                }
                FileUtils2.isPathExists(defaultBundlePath) -> {
                    defaultBundlePath
                }
                else -> super.getJSBundleFile()
            }
        }
    }

    /**
     * SoLoader must be initialised before the new-architecture entry point loads its native code.
     * initSdks keeps the context that initPrivacySdks later reads back.
     */
    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, false)
        DefaultNewArchitectureEntryPoint.load()
        // Starts the copy and returns at once; the steps that follow do not wait for the bundles.
        copyDefaultBundles()
        initRouter()
        disableHiddenApiWarning()
        initLogger()
        initSdks()
        initPrivacySdks()
        // Push pre-initialisation runs whether or not the user has agreed; its full initialisation
        // is gated like the privacy SDKs.
        initStartupSdks()
    }
    /**
     * 复制私有目录
     */
    private fun copyDefaultBundles() {
        val defaultRNBundlePath =
            filesDir.absolutePath + "/defaultRNBundles"
        // The copy is skipped only when the bundle file exists and the directory is not older than
        // the last install or update, so an app update triggers a fresh copy from assets.
        val defaultRNBundleDir = File(defaultRNBundlePath)
        //默认包已经放到目录了，且不早于本次安装
        if (FileUtils2.isPathExists("$defaultRNBundlePath/index.android.bundle") &&
            defaultRNBundleDir.lastModified() >= packageManager.getPackageInfo(packageName, 0).lastUpdateTime) {
            return
        }
        val application = this
        Thread {
            val tempBundlePath = "$defaultRNBundlePath.tmp"
            // Clears anything left by an interrupted earlier run, so extraction starts from an
            // empty temporary directory.
            File(tempBundlePath).deleteRecursively()
            //生成zip的file空引用
            val bundlesZipFile = FileUtils2.pathToFile("$tempBundlePath/bundles.zip")
            //确保文件夹存在
            FileUtils2.ensureFile(bundlesZipFile)
            val inputStream = application.assets.open("bundles.zip")
            val isSuccess =
                FileUtils2.writeStreamToFile(bundlesZipFile, inputStream)
            // The archive is extracted into the .tmp sibling and swapped in only after a
            // successful write, so a half-written archive never replaces the current bundles; if
            // the write fails, the old directory stays as it is.
            if (isSuccess) {
                ZipUtils.unzip(
                    bundlesZipFile,
                    FileUtils2.pathToFile(tempBundlePath)
                )
                // The old directory is removed first because File.renameTo does not replace an
                // existing non-empty directory.
                defaultRNBundleDir.deleteRecursively()
                File(tempBundlePath).renameTo(defaultRNBundleDir)
            }
        }.start()
    }


    override fun onTerminate() {
        super.onTerminate()
        // Releases the ARouter state set up in initRouter; the platform calls onTerminate only in
        // emulated processes, not on production devices.
        ARouter.getInstance().destroy()
    }

    private fun disableHiddenApiWarning() {
        // Each reflective step sits in its own try, so a failure in the first does not stop the
        // second; failures are only printed.
        try {
            val declaredConstructor =
                Class.forName("android.content.pm.PackageParser\$Package").getDeclaredConstructor(
                    String::class.java
                )
            declaredConstructor.setAccessible(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val aClass = Class.forName("android.app.ActivityThread")
            val currentActivityThread = aClass.getDeclaredMethod("currentActivityThread")
            currentActivityThread.setAccessible(true)
            // currentActivityThread is static, hence the null receiver; it returns this process's
            // ActivityThread.
            val activityThread = currentActivityThread.invoke(null)
            val mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.setAccessible(true)
            // Setting this flag to true marks the hidden-API warning as already shown for this
            // process.
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun initLogger(){
        // Both logging facilities share one tag; JLog has debug output turned off.
        Logger.configure(false, "cityportal")
        JLog.Builder().setTag("cityportal").setDebug(false);
    }
    private fun initSdks(){
        AppContextHolder.init(this, AppBuildConfig.isDebug())
        // init must run first, because AppContextHolder.app reads what it stored.
        NetworkConfig.setBaseUrl(AppContextHolder.app, "https://portal.example/jmopen/")
        // AppConfig's getters read what is set here.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // versionName can be null, so an empty string is stored instead; versionCode, the base URL
        // and the login and user-centre resource strings all go into the single Initialization
        // object.
        AppConfig.setInitialization(
            Initialization(packageInfo.versionCode, packageInfo.versionName ?: "", httpUrl = "https://portal.example/jmopen/",
                jisLoginUrl = getString(R.string.jis_login_url), jisLoginComponentName = getString(R.string.jis_login_component_name),
                jisUserCenterUrl = getString(R.string.jis_user_center_url))
        )
        // These assignments fill shared static fields in ApiKeys and Config2 from string
        // resources; readers see these values only after initSdks has run in onCreate.
        ApiKeys.certAuthUrl = getString(R.string.cert_auth_url)
        ApiKeys.rideCodeUrl = getString(R.string.ride_code_url)
        ApiKeys.realNameUrl = getString(R.string.real_name_url)
        ApiKeys.USER_IMPROVE_LEVEL_H5_URL = getString(R.string.user_improve_level_url)
        ApiKeys.SHARE_IMAGE = getString(R.string.share_image_url)
        Config2.faceAuthPageUrl = getString(R.string.face_auth_page_url)
        Config2.gatewayAppName = getString(R.string.face_gateway_app_name)
        Config2.gatewayInterfaceName = getString(R.string.face_gateway_interface_name)
        Config2.appMark = getString(R.string.face_app_mark)
        Config2.appVersion = getString(R.string.face_app_version)
        Config2.ticketPath = getString(R.string.face_ticket_path)
        Config2.setSignKeys("YOUR_SIGN_KEY", "YOUR_AUTH_KEY");
    }
    private fun initRouter(){
        // GRouter and ARouter are both initialised with the application before inject runs, since
        // inject needs ARouter ready.
        GRouter.init(this)
        ARouter.init(this)
        ARouter.getInstance().inject(this)
        // smt-other: a route that needs a certified user asks through CertDialogActivity first.
        RouterManager.instance().apiGet = CertificationApiGet(this)
    }

    private fun initStartupSdks(){
        // preInit uses its own PushManager2 instance, and initAgreedSdks creates another for the
        // full init.
        PushManager2().preInit(this)
        initAgreedSdks()
    }
    //需要读取部分隐私信息的SDK
    private fun initAgreedSdks(){
        // Checked on every launch; without agreement the push SDK stays pre-initialised only.
        agreementService?.let {agreement ->
            if(agreement.isAgreePolicy()){
                PushManager2().init(this)
            }
        }
    }

    //需要读取部分隐私信息的SDK
    private fun initPrivacySdks(){
        // Everything here runs only when the service exists and agreement is recorded. The crash
        // reporter gets the build's debug flag and, through a UserStrategy, its channel. The map
        // location client is told that the privacy notice was shown and accepted, and the Mob SDK
        // receives the grant.
        agreementService?.let {agreement ->
            if(agreement.isAgreePolicy()){
                PASCInitManager.getInstance().init2(AppContextHolder.app)
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppBuildConfig.isDebug(),
                    CrashReport.UserStrategy(this).also { it.setAppChannel(AppBuildConfig.getChannel()) })
                // 隐私合规政策展示
                AMapLocationClient.updatePrivacyShow(this, true, true)
                // 隐私合规用户授权
                AMapLocationClient.updatePrivacyAgree(this, true)
                // 隐私合规用户授权
                MobSDK.submitPolicyGrantResult(true, null)
            }
        }

    }

}
