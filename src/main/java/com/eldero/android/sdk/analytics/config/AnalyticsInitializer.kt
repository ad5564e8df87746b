/*
 * Runs at app start as an androidx.startup initializer to set up storage and analytics. create
 * sets up MMKV and the MmkvStore serializer, then calls startAnalytics. startAnalytics configures
 * the AnalyticsService singleton, reports an app start, and hooks a PageLifecycleObserver onto
 * each activity created afterwards.
 */
package com.eldero.android.sdk.analytics.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

import androidx.startup.Initializer

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

import app.analytics.AnalyticsService
import app.analytics.MmkvSerializer
import app.config.AppConfig
import appinfo.AppBuildConfig
import com.eldero.android.sdk.analytics.PageLifecycleObserver

import app.storage.MmkvStore

class AnalyticsInitializer : Initializer<Unit> {

    override fun create(context: Context) {

        // MMKV is initialized with its own logging off, before analytics starts.
        MMKV.initialize(context, MMKVLogLevel.LevelNone)
        MmkvStore.serializer = MmkvSerializer()
        startAnalytics(context.applicationContext as Application)
    }

    /**
     * Starts the analytics SDK with this install's settings; an empty serverUrl sends the reports
     * to the app's base address (NetworkConfig). Every page counts its visits from then on.
     */
    private fun startAnalytics(app: Application) {
        // A null versionName is reported as an empty version string.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        AnalyticsService.getInstance(app).apply {
            init(
                JMUBAConfigOptions(
                    enableLog = AppBuildConfig.isDebug(),
                    serverUrl = "",
                    channelID = AppBuildConfig.getChannel(),
                    siteName = AppConfig.chooseSiteName,
                    siteId = AppConfig.chooseSiteId,
                    appName = app.applicationInfo.loadLabel(app.packageManager).toString(),
                    appVersion = version
                )
            )
            // The same placeholder value is passed for all three app-start arguments.
            trackAppStart("未知", "未知", "未知")
        }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // The safe cast skips activities that are not LifecycleOwners. Each activity gets its
            // own observer, and every observer updates the one shared counter.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(PageLifecycleObserver())
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * An empty list means no other initializer is forced to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
