/*
 * Grows a view from the start scale to full size over 300 ms with deceleration, using separate
 * animators for scaleX and scaleY.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * 缩放动画 - 从指定缩放到正常大小
 * @param from 起始缩放比例（默认0.5f）
 */
class ScaleAnimation @JvmOverloads constructor(
    private val from: Float = 0.5f
) : ViewAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        // Both axes have the same timing, so the scaling stays even when they run together; from
        // 0.5, both axes start at half size.
        return arrayOf(
            ObjectAnimator.ofFloat(view, "scaleX", from, 1f).apply {
                duration = 300
                interpolator = android.view.animation.DecelerateInterpolator()
            },
            ObjectAnimator.ofFloat(view, "scaleY", from, 1f).apply {
                duration = 300
                interpolator = android.view.animation.DecelerateInterpolator()
            }
        )
    }
}
