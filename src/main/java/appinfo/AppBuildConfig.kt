package appinfo

import android.annotation.SuppressLint
import android.provider.Settings

import app.util.AppContextHolder

/**
 * What the build says about itself: a release build of the official channel.
 */
object AppBuildConfig {
    private const val CHANNEL = "official"

    @JvmStatic
    fun isDebug(): Boolean = false

    @JvmStatic
    fun getChannel(): String = CHANNEL

    object DeviceInfo {
        /**
         * The device's ANDROID_ID.
         */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getDeviceNumber(): String = Settings.Secure.getString(
            AppContextHolder.app.contentResolver, Settings.Secure.ANDROID_ID
        ) ?: ""
    }
}
