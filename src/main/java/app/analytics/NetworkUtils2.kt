/*
 * Reports whether the device's currently active network uses Wi-Fi transport.
 */
package app.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

// 获取网络状态：是否使用wifi
public fun Context.isWifiConnected(): Boolean {
    // 判断当前网络是否为WiFi
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(network)
    // With no active network or no capabilities, the safe call yields null, and the == true check
    // turns that into false.
    if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
        return true
    }
    return false
}
