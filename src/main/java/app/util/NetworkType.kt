/*
 * Enumerates connection kinds, each paired with the fixed label string stored in value.
 */
package app.util

/**
 * 网络类型
 */
enum class NetworkType(val value: String) {
    NETWORK_ETHERNET("ethernet"),
    NETWORK_WIFI("Wi-Fi"),
    NETWORK_5G("5g"),
    NETWORK_4G("4g"),
    NETWORK_3G("3g"),
    NETWORK_2G("2g"),
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NO("none")
}
