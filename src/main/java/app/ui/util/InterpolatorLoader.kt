/*
 * Chooses between an interpolator loaded from an animation resource and a fallback.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.annotation.AnimRes

object InterpolatorLoader {
    @SuppressLint("ResourceType")
    fun loadInterpolator(context: Context, @AnimRes resId: Int, defaultInterpolator: Interpolator): Interpolator {
        // Only positive ids are loaded. An id of 0 or below returns defaultInterpolator unchanged.
        return if (resId > 0)
            AnimationUtils.loadInterpolator(context, resId)
        else defaultInterpolator
    }
}
