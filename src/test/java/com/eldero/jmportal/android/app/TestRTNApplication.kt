package com.eldero.jmportal.android.app

import android.content.pm.ProviderInfo
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.garneren.lib.base.AppProxy
import com.garneren.lib.userbase.user.util.UserManagerImpl
import storage.kv.AgreementPrefs

/**
 * The app's own application as the start (AppStart) and the start-path test run it:
 * RTNApplication, with the manifest's androidx.startup provider created before onCreate, as a
 * device does. Robolectric creates providers after Application.onCreate
 * (robolectric/robolectric#8461), and RTNApplication.onCreate reads MMKV, which the provider's
 * AnalyticsInitializer initialises. App Startup remembers what it ran for the whole JVM; each test
 * is a new process start, so that memory goes first.
 */
class TestRTNApplication : RTNApplication() {
    override fun onCreate() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        InitializationProvider().attachInfo(this, ProviderInfo().apply {
            authority = "$packageName.androidx-startup"
        })
        super.onCreate()
    }

    /**
     * RTNApplication's onTerminate destroys ARouter, which outside debug mode forgets its start but
     * keeps the route tables; on a device the process ends with them. They go here too, so that the
     * next test's start loads them once. What the app holds in memory for the process (the signed-in
     * user, the agreement choice, the API host) goes with it as well.
     */
    override fun onTerminate() {
        super.onTerminate()
        UserManagerImpl.getInstance().logout()
        AgreementPrefs.isAgreeTheUserAgreement = false
        AppProxy.getInstance().setHost(null)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
    }
}
