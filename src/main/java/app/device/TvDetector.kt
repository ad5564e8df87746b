/*
 * Reports whether the device declares the leanback system feature, and returns false when no
 * context is given.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager

object TvDetector {
    fun isLeanbackDevice(context: Context?): Boolean {
        val packageManager = context?.packageManager ?: return false
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
