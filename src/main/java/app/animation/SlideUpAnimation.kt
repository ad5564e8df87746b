/*
 * Slides a view up into place from below over 400 ms with moderate deceleration.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * 从底部滑入动画
 */
class SlideUpAnimation : ViewAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        // The view starts one measured height lower, e.g. a 200 px tall view begins 200 px down;
        // an unmeasured view gives 0 and stays put.
        val viewHeight = view.measuredHeight.toFloat()
        return arrayOf(
            ObjectAnimator.ofFloat(view, "translationY", viewHeight, 0f).apply {
                duration = 400
                interpolator = android.view.animation.DecelerateInterpolator(1.3f)
            }
        )
    }
}
