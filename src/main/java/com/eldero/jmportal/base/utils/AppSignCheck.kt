package com.eldero.jmportal.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import app.util.AppContextHolder
import java.security.MessageDigest

/**
 * Checks the signing certificate of the installed app against an expected SHA-1 fingerprint.
 */
object AppSignCheck {

    /**
     * True only when the SHA-1 fingerprint of one of the app's signing certificates equals [sha1]
     * (colon-separated hex, any case). An app that cannot be read counts as not matching.
     */
    @JvmStatic
    fun isCheck(sha1: String): Boolean = isCheck(AppContextHolder.app, sha1)

    @JvmStatic
    fun isCheck(context: Context, sha1: String): Boolean =
        certificateSha1(context).any { it.equals(sha1.trim(), ignoreCase = true) }

    /** The SHA-1 fingerprints ("AB:CD:...") of the installed package's signing certificates. */
    @JvmStatic
    fun certificateSha1(context: Context): List<String> = signatures(context).map { signature ->
        MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
            .joinToString(":") { "%02X".format(it) }
    }

    @Suppress("DEPRECATION")
    private fun signatures(context: Context): List<Signature> = try {
        val pm = context.packageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signing = info.signingInfo
            when {
                signing == null -> info.signatures?.toList().orEmpty()
                signing.hasMultipleSigners() -> signing.apkContentsSigners.toList()
                else -> signing.signingCertificateHistory.toList()
            }
        } else {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures?.toList().orEmpty()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        emptyList()
    }
}
