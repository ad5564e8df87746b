/*
 * Reads device facts from android.os.Build and derives identifiers from them. getUniqueId prefers
 * an MD5-based UUID built from ANDROID_ID and falls back to getDeviceId, which hashes Build field
 * lengths plus the hardware serial into a UUID.
 */
package app.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.nio.charset.StandardCharsets
import java.util.UUID

object DeviceUtils2 {
    /**
     * 获取设备厂商，如Xiaomi
     */
    fun getBrand(): String = Build.BRAND

    /**
     * 获取设备型号，如MI2SC
     */
    fun getModel(): String {
        var model = Build.MODEL
        if (model == null) return ""
        // The trim drops leading and trailing control characters and spaces, and the regex then
        // removes every inner whitespace run, so "MI 2SC" becomes "MI2SC".
        model = model.trim { it <= ' ' }.replace("\\s*".toRegex(), "")
        return model
    }

    /**
     * 获取系统版本号
     *
     * 设备的型号,主要是获取手机的系统版本号,类似安卓2.3系统,4.4系统,
     *
     * @return 当前版本
     */
    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * 获取设备deviceId
     *
     * @return deviceid
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // Appends the last digit of each of 13 field lengths to "35", giving 15 characters; a
        // BOARD of length 12 contributes "2", and a null CPU_ABI contributes "0".
        var m_szDevIDShort = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                (Build.CPU_ABI?.length ?: 0) % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10

        // the hardware serial is only read up to Android 9
        val serial: String = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Build.getSerial()
                } else {
                    Build.SERIAL
                }
            } catch (exception: Exception) {
                "serial" + UUID.randomUUID()
            }
        } else {
            "unknown" + UUID.randomUUID()
        }

        // The two hash codes become the most and least significant 64 bits, so equal field lengths
        // and an equal serial give the same UUID.
        return UUID(m_szDevIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
    }

    /**
     * 设备唯一标识
     *
     * @return 返回deviceid
     */
    @SuppressLint("HardwareIds")
    fun getUniqueId(): String {
        val androidId =
            Settings.Secure.getString(AppContextHolder.appContext.contentResolver, Settings.Secure.ANDROID_ID)

        // An empty ANDROID_ID, or one equal to the fixed value compared here, is treated as
        // unusable and triggers the getDeviceId fallback.
        var md5IdStr = if (TextUtils.isEmpty(androidId) || "9774d56d682e549c" == androidId) {
            ""
        } else {
            UUID.nameUUIDFromBytes(androidId.toByteArray(StandardCharsets.UTF_8)).toString()
        }
        if (TextUtils.isEmpty(md5IdStr)) {
            md5IdStr = getDeviceId()
        }
        if (TextUtils.isEmpty(md5IdStr)) {
            md5IdStr = UUID.randomUUID().toString()
        }
        return md5IdStr
    }
}
