/*
 * Classifies a fling velocity by its direction and by its speed relative to the device's maximum
 * fling velocity.
 */
package ui

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs

class FlingHelper(private val context: Context) {

    fun isUpwardFling(velocity: Float): Boolean = velocity < 0

    fun isDownwardFling(velocity: Float): Boolean = velocity > 0

    fun isFastEnough(velocity: Float): Boolean {
        val config = ViewConfiguration.get(context)
        // For example, with a maximum of 8000, a velocity of -900 gives a ratio of -0.1125, which
        // counts as fast enough.
        val velocityRatio = velocity / config.scaledMaximumFlingVelocity
        return abs(velocityRatio) >= 0.1f
    }

    companion object {

    }
}
