/*
 * Slides a view in from the right over 400 ms, decelerating toward its resting place.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * 从右侧滑入动画
 */
class SlideFromRightAnimation : ViewAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        // The view starts one root width off-screen, e.g. 1080 for a 1080 px root; a root that has
        // not been laid out gives 0.
        val x = view.rootView.width.toFloat()
        return arrayOf(
            ObjectAnimator.ofFloat(view, "translationX", x, 0f).apply {
                duration = 400
                interpolator = android.view.animation.DecelerateInterpolator(1.8f)
            }
        )
    }
}
