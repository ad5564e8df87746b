/*
 * Process-wide broadcast receiver that turns connectivity broadcasts into callbacks on the
 * registered listeners, and reports only real changes of network type.
 */
package com.eldero.jmportal.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.util.NetworkStateListener
import app.util.NetworkType
import app.util.getNetworkType
import java.util.HashSet

object NetworkChangedReceiver : BroadcastReceiver() {

    /**
     * Callers add and remove listeners directly; because it is a plain HashSet, a listener added
     * twice is called once, in no set order.
     */
    @JvmField
    val listeners: MutableSet<NetworkStateListener> = HashSet<NetworkStateListener>()

    @JvmField
    var lastNetworkType: NetworkType? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val networkType = getNetworkType()
            // Repeated broadcasts for the same type are dropped, so listeners hear each change
            // once; the first broadcast gets through because the field starts null.
            if (lastNetworkType == networkType) {
                return
            }
            lastNetworkType = networkType
            // Losing the network goes to onDisconnected, and every other type goes to
            // onNetworkTypeChanged.
            if (networkType == NetworkType.NETWORK_NO) {
                for (listener in listeners) {
                    listener.onDisconnected()
                }
            } else {
                for (listener in listeners) {
                    listener.onNetworkTypeChanged(networkType)
                }
            }
        }
    }
}
