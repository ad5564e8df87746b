package com.eldero.jmportal.base.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.io.File

/**
 * Signs that the app runs on an emulator or on a rooted device.
 */
object SecurityDeviceUtil {

    private val qemuFiles = listOf("/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so")

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/su",
        "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
        "/system/app/Superuser.apk"
    )

    /**
     * True when the build describes an emulator image (generic fingerprint, SDK model or product,
     * goldfish/ranchu hardware, Genymotion), when emulator device files exist, or when the phone
     * network is the emulator's ("Android").
     */
    @JvmStatic
    fun isProbablyEmulator(context: Context): Boolean {
        val buildSign = Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT.contains("sdk") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")
        if (buildSign) return true
        if (qemuFiles.any { File(it).exists() }) return true
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephony?.networkOperatorName.equals("Android", ignoreCase = true)
    }

    /** True when the build is signed with test keys or an su binary or Superuser app is present. */
    @JvmStatic
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
