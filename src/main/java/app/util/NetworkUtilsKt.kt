/*
 * Reports the device's current network through a ConnectivityManager obtained from
 * AppContextHolder.app, which must be initialised first. getNetworkType checks Ethernet first. It
 * then falls back to the active NetworkInfo, sorting mobile subtypes into 2G to 5G and treating
 * WIFI separately. A missing or unavailable network becomes NETWORK_NO, and anything unmatched
 * becomes NETWORK_UNKNOWN. hasInternetCapability instead checks the capabilities of the active
 * Network.
 */
package app.util

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission

/**
 * 获取当前活跃的网络
 *
 * @return 活跃的网络，没有时为 null
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun getActiveNetwork(): Network? {
    val app = AppContextHolder.app
    val cm =
        app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetwork
}

/**
 * Returns the NetworkInfo of the default network, or null when there is none; getNetworkType
 * relies on that null to report NETWORK_NO.
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun getActiveNetworkInfo(): NetworkInfo? {
    val app = AppContextHolder.app
    val cm =
        app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo
}

/**
 * 获取当前网络连接状态
 *
 * @return 网络连接状态类型
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun getNetworkType(): NetworkType {
    // 首先检查以太网连接
    if (isEthernetConnected()) return NetworkType.NETWORK_ETHERNET

    // 获取活跃的网络信息，返回 null 则视为无网络
    val networkInfo = getActiveNetworkInfo() ?: return NetworkType.NETWORK_NO  // 没有活跃的网络

    // 判断网络是否可用
    if (!networkInfo.isAvailable) return NetworkType.NETWORK_NO  // 网络不可用

    // 根据网络类型返回相应的NetworkType
    // 目前仅区分：WIFI 和 MOBILE
    return when (networkInfo.type) {  // 0: MOBILE 蜂窝网络; 1: WIFI
        // Only mobile connections are split by generation: the radio subtype picks the bucket, and
        // subtypes not listed fall through to the name check below.
        ConnectivityManager.TYPE_MOBILE ->
            when (networkInfo.subtype) {
                // 2G网络类型
                TelephonyManager.NETWORK_TYPE_GPRS,           // 1: GPRS
                TelephonyManager.NETWORK_TYPE_EDGE,          // 2: EDGE
                TelephonyManager.NETWORK_TYPE_CDMA,          // 4: CDMA
                TelephonyManager.NETWORK_TYPE_1xRTT,         // 7: 1xRTT
                TelephonyManager.NETWORK_TYPE_IDEN,          // 11: iDen
                TelephonyManager.NETWORK_TYPE_GSM,           // 16: GSM
                    -> NetworkType.NETWORK_2G

                // 3G网络类型
                TelephonyManager.NETWORK_TYPE_UMTS,    // 3: UMTS
                TelephonyManager.NETWORK_TYPE_EVDO_0,  // 5: EVDO_0
                TelephonyManager.NETWORK_TYPE_EVDO_A,  // 6: EVDO_A
                TelephonyManager.NETWORK_TYPE_EHRPD,   // 14: eHRPD
                TelephonyManager.NETWORK_TYPE_HSPA,    // 10: HSPA
                TelephonyManager.NETWORK_TYPE_HSDPA,   // 8: HSDPA
                TelephonyManager.NETWORK_TYPE_HSUPA,   // 9: HSUPA
                TelephonyManager.NETWORK_TYPE_EVDO_B,  // 12: EVDO_B
                TelephonyManager.NETWORK_TYPE_HSPAP,   // 15: HSPAP
                TelephonyManager.NETWORK_TYPE_TD_SCDMA, // 17: TD_SCDMA
                    -> NetworkType.NETWORK_3G

                // 4G网络类型
                TelephonyManager.NETWORK_TYPE_LTE,              // 13: LTE
                TelephonyManager.NETWORK_TYPE_IWLAN,            // 18: IWLAN
                    -> NetworkType.NETWORK_4G

                TelephonyManager.NETWORK_TYPE_NR -> // 20: NR
                    // 5G网络类型
                    NetworkType.NETWORK_5G

                else -> {
                    // 检查未知网络类型的名称
                    val subtypeName: String = networkInfo.subtypeName
                    // This return leaves getNetworkType directly with the result. The match
                    // ignores case, so a subtype named "wcdma" also yields NETWORK_3G.
                    return if (// 中国移动联通电信三种3G制式
                        subtypeName.equals("TD-SCDMA", true) ||
                                subtypeName.equals("WCDMA", true) ||
                                subtypeName.equals("CDMA2000", true)
                    )
                        NetworkType.NETWORK_3G
                    else NetworkType.NETWORK_UNKNOWN // 不是三种制式之一的情况
                }
            }

        // Any legacy type other than mobile or WIFI ends up as NETWORK_UNKNOWN.
        ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI  // WIFI网络
        else -> NetworkType.NETWORK_UNKNOWN  // 未知网络类型
    }
}

/**
 * 检查当前网络是否支持互联网访问
 *
 * @return 如果支持互联网返回true，否则返回false
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun hasInternetCapability(): Boolean {
    // With no active network, or no capabilities reported for it, the answer is false rather than
    // an error.
    val network = getActiveNetwork() ?: return false

    val app = AppContextHolder.app

    val capabilities =
        (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkCapabilities(
            network
        )
            ?: return false

    // NET_CAPABILITY_INTERNET means the network is set up to reach the internet, not that access
    // has been verified.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Looks Ethernet up by connection type rather than through the active network. A link that is
 * still CONNECTING is already reported as connected.
 */
@Suppress("DEPRECATION")
fun isEthernetConnected(): Boolean {

    val context = AppContextHolder.app

    // 获取ConnectivityManager
    val cm =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // 获取NetworkInfo对象
    val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) ?: return false

    // 获取NetworkInfo.State对象
    val state = networkInfo.state ?: return false  // 没有连接网络

    // 判断以太网是否连接
    return (state == NetworkInfo.State.CONNECTED ||  // 已连接
        state == NetworkInfo.State.CONNECTING)  // 正在尝试连接
}
