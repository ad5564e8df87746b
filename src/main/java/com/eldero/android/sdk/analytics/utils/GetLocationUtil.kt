/*
 * Wraps the platform LocationManager as a LocationListener that picks a provider from a priority
 * setting and forwards each fix and provider event to the constructor callbacks. startLocation
 * obtains the manager and resolves bestProvider, which also swaps the active Criteria to the
 * preset for the priority. It then registers this object for updates if either location permission
 * is held. Each update reaches onLocationChanged, which passes the fix to the caller and logs its
 * fields. The manager field doubles as the running flag: startLocation refuses while it is set,
 * and stopLocation unregisters and clears it so a later start works again.
 */
package com.eldero.android.sdk.analytics.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import location.priority.LocationPriority
import app.log.Logger

/**
 * 描述：位置信息工具类
 *
 */
class GetLocationUtil @JvmOverloads constructor(
    private val context: Context,
    val locationInterval: Long = 5000, //提供者间隔时间 单位ms
    val locationDistance: Float = 0f, //最小接受距离 单位m
    val priority: LocationPriority = LocationPriority.PRIORITY_ACCURACY, // 配置优先级
    private val onLocationChanged: (location: Location?, msg: String?) -> Unit,//定位成功
    private val onProviderEnabled: (s: String?) -> Unit = {/*NOOP*/ },//提供者被启用
    private val onProviderDisabled: (s: String?) -> Unit = {/*NOOP*/ },//提供者被禁用
    private val onLocationFailed: (errMsg: String) -> Unit = {/*NOOP*/ }, //定位失败
) : LocationListener {
    companion object {
        /**
         * Fallback used when getBestProvider finds no enabled provider that matches the criteria.
         */
        private const val DEFAULT_PROVIDER = LocationManager.NETWORK_PROVIDER
        private const val GET_LOCATION_FAIL = "获取定位失败"
    }

    @Volatile
    private var isGetLocation = false //是否已获取到定位信息
    private var locationManager: LocationManager? = null //位置管理员
    // Active criteria for provider selection. bestProvider replaces it with a preset unless
    // priority is PRIORITY_CUSTOM; in that case the value from setCriteria, or this default, is
    // used.
    private var criteria: Criteria = Criteria().apply { //默认配置规范
        this.horizontalAccuracy = Criteria.ACCURACY_HIGH //获取所需的水平精度的等级
        this.verticalAccuracy = Criteria.ACCURACY_HIGH  //获取所需的垂直精度的等级
        this.accuracy = Criteria.ACCURACY_FINE //获取所需的水平和垂直精度的等级
        this.isAltitudeRequired = false //将条件设置为需要高度定向
        this.isBearingRequired = false// 指方向条件级别
        this.isCostAllowed = true // 指示提供者是否被允许产生相关费用的条件
        this.powerRequirement = Criteria.POWER_LOW          //使用所需电源级别的条件。
        this.isSpeedRequired = false  //是否需要速度
    }
    // The three presets differ only in their accuracy levels; in all of them power is low, cost is
    // allowed, and altitude, bearing and speed are not required.
    private val speedCriteria: Criteria = Criteria().apply { //速度优先，定位精度上略疏
        this.horizontalAccuracy = Criteria.ACCURACY_LOW //获取所需的水平精度的等级
        this.verticalAccuracy = Criteria.ACCURACY_LOW  //获取所需的垂直精度的等级
        this.accuracy = Criteria.ACCURACY_MEDIUM //获取所需的水平和垂直精度的等级
        this.isAltitudeRequired = false //将条件设置为需要高度定向
        this.isBearingRequired = false// 指方向条件级别
        this.isCostAllowed = true // 指示提供者是否被允许产生相关费用的条件
        this.powerRequirement = Criteria.POWER_LOW          //使用所需电源级别的条件。
        this.isSpeedRequired = false  //是否需要速度
    }
    private val accuracyCriteria: Criteria = Criteria().apply { //精度优先，定位精度放高
        this.horizontalAccuracy = Criteria.ACCURACY_HIGH //获取所需的水平精度的等级
        this.verticalAccuracy = Criteria.ACCURACY_HIGH  //获取所需的垂直精度的等级
        this.accuracy = Criteria.ACCURACY_FINE //获取所需的水平和垂直精度的等级
        this.isAltitudeRequired = false //将条件设置为需要高度定向
        this.isBearingRequired = false// 指方向条件级别
        this.isCostAllowed = true // 指示提供者是否被允许产生相关费用的条件
        this.powerRequirement = Criteria.POWER_LOW          //使用所需电源级别的条件。
        this.isSpeedRequired = false  //是否需要速度
    }
    private val balancedCriteria: Criteria = Criteria().apply { //平衡优先，精度和速度都过得去
        this.horizontalAccuracy = Criteria.ACCURACY_MEDIUM //获取所需的水平精度的等级
        this.verticalAccuracy = Criteria.ACCURACY_MEDIUM  //获取所需的垂直精度的等级
        this.accuracy = Criteria.ACCURACY_MEDIUM //获取所需的水平和垂直精度的等级
        this.isAltitudeRequired = false //将条件设置为需要高度定向
        this.isBearingRequired = false// 指方向条件级别
        this.isCostAllowed = true // 指示提供者是否被允许产生相关费用的条件
        this.powerRequirement = Criteria.POWER_LOW          //使用所需电源级别的条件。
        this.isSpeedRequired = false  //是否需要速度
    }

    //对应优先级
    private val bestProvider: String
        get() {
            // Needs locationManager to be set, so it is read only from startLocation after the
            // manager is assigned; allProviders lists providers whether or not they are enabled.
            val providers = locationManager!!.allProviders
            // This assignment has a side effect: the chosen preset becomes the active criteria, so
            // after a start with PRIORITY_SPEED the field holds speedCriteria.
            criteria = when (priority) {
                LocationPriority.PRIORITY_SPEED -> speedCriteria
                LocationPriority.PRIORITY_ACCURACY -> accuracyCriteria
                LocationPriority.PRIORITY_BALANCED -> balancedCriteria
                LocationPriority.PRIORITY_CUSTOM -> criteria
            }
            // On Android 12 (API 31) and later, the fused provider wins whenever the device lists
            // it, and the criteria are not consulted at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (providers.contains(LocationManager.FUSED_PROVIDER)) {
                    return LocationManager.FUSED_PROVIDER
                }
            }
            // enabledOnly = true limits the choice to providers that are currently enabled; when
            // none match, the null result falls back to the network provider.
            return locationManager!!.getBestProvider(criteria, true) ?: DEFAULT_PROVIDER
        }

    /**
     * 请求权限
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationPermission(provider: String) {
        // Only checks permissions and never prompts; with neither fine nor coarse granted, no
        // updates are registered and no callback is invoked.
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (fineLocationGranted || coarseLocationGranted) {
            try {
                // Updates come no more often than locationInterval ms and only after a move of
                // locationDistance metres; with the defaults 5000 and 0f, that is about every five
                // seconds whether or not the device moves.
                locationManager!!.requestLocationUpdates(
                    provider,
                    locationInterval,
                    locationDistance,
                    this@GetLocationUtil
                )
            } catch (e: Exception) {
                // Errors such as a SecurityException or an unknown provider name go to
                // onLocationFailed; a fixed message is used when the exception carries none.
                onLocationFailed.invoke(e.message ?: GET_LOCATION_FAIL)
            }
        }
    }

    /**
     * 要求在此侦听器连接到的位置提供者所报告的参数发生变化时被调用。
     */
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    /**
     * 当提供者被启用时被调用。
     */
    override fun onProviderEnabled(provider: String) = onProviderEnabled.invoke(provider)

    /**
     * 当提供者被禁用时被调用。
     */
    override fun onProviderDisabled(provider: String) = onProviderDisabled.invoke(provider)

    /**
     * 当位置更改时被调用。
     */
    override fun onLocationChanged(location: Location) {
        this.isGetLocation = true
        // Always passes a non-null location with a success message; a null location comes only
        // from a repeated startLocation.
        onLocationChanged.invoke(location, "定位成功")
        Logger.info(
            """
                提供方：${location.provider}
                经度：${location.longitude}
                纬度：${location.latitude}
                高度：${location.altitude}
                方向：${location.bearing}
                速度：${location.speed}
                时间：${location.time}
                定位精度：${location.accuracy}
            """.trimIndent()
        )
    }

    /**
     * 配置规范
     *
     * @param criteria 规范
     * @see [Criteria.setPowerRequirement]
     *
     * @see [Criteria.setAccuracy]
     *
     * @see [Criteria.setAltitudeRequired]
     *
     * @see [Criteria.setBearingRequired]
     *
     * @see [Criteria.setSpeedRequired]
     *
     * @see [Criteria.setCostAllowed]
     */
    fun setCriteria(criteria: Criteria) {
        // Takes effect only with PRIORITY_CUSTOM, and only if set before startLocation, because
        // bestProvider overwrites this field with a preset for every other priority.
        this.criteria = criteria
    }

    /**
     * 开始获取定位
     *
     */
    fun startLocation() {
        // A non-null manager means updates are already registered; the repeat is reported through
        // onLocationChanged with a null location rather than through onLocationFailed.
        if (locationManager == null) {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            requestLocationPermission(provider = bestProvider)
        } else {
            onLocationChanged.invoke(null, "请勿重复获取定位")
        }
    }

    /**
     * 停止获取定位
     *
     */
    fun stopLocation() {
        // Unregistering this listener and clearing the manager lets startLocation run the full
        // setup again; calling stop without a prior start does nothing.
        locationManager?.removeUpdates(this)
        locationManager = null
    }
}
