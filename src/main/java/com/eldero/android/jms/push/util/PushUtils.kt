/*
 * Helpers the push code uses to tell which vendor made the device, whether the code runs in the
 * app's main process, what the device ID is, and to decrypt RSA data. They keep no state of their
 * own; each call reads Build, a system service or its arguments afresh.
 */
package com.eldero.android.jms.push.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Base64
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

/**
 * True when any given name equals either the brand or the manufacturer, ignoring case, so a device
 * that reports its vendor in only one of the two still matches.
 */
private fun isBrand(vararg names: String) =
    names.any { it.equals(Build.BRAND, true) || it.equals(Build.MANUFACTURER, true) }

fun isHuawei() = isBrand("huawei")

/**
 * Redmi devices count as Xiaomi.
 */
fun isXiaomi() = isBrand("xiaomi", "redmi")

fun isMeizu() = isBrand("meizu")

fun isOppo() = isBrand("oppo")

fun isOnePlus() = isBrand("oneplus")

fun isVivo() = isBrand("vivo")

fun isHonor() = isBrand("honor")

/**
 * An unset ID gives an empty string instead of null.
 */
fun Context.getUniqueID(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

fun Context.isMainProcess(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // The list can be null or lack this pid; either way name ends up null.
    val name = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    // An unknown process name counts as the main process; a secondary process, whose name differs
    // from the package, gives false.
    return name == null || name == packageName
}

/**
 * Decrypts Base64 RSA data with a Base64 PKCS#8 private key; null when either is malformed.
 */
fun decryptByRSA(data: String, privateKey: String): String? = try {
    val key = KeyFactory.getInstance("RSA")
        .generatePrivate(PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)))
    // PKCS#1 v1.5 padding; a key that does not match the one the data was encrypted with makes
    // doFinal throw, and the caller gets null.
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }
    String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
} catch (e: Exception) {
    JmsLog.e("decryptByRSA", "${e.message}")
    null
}
