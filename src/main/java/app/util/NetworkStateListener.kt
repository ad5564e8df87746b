package app.util

/**
 * 网络状态监听器
 */
interface NetworkStateListener {
    /**
     * 断开连接时触发
     */
    fun onDisconnected()

    /**
     * 回调当前网络类型
     *
     * @param networkType 当前网络类型
     */
    fun onNetworkTypeChanged(networkType: NetworkType)
}
