/*
 * Fades a view in by animating alpha from the start value to 1 over 300 ms at a constant rate;
 * each call returns a fresh single-animator array.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * 淡入动画 - 从透明到完全不透明
 * @param from 起始透明度（默认完全透明：0.0f）
 */
class FadeAnimation @JvmOverloads constructor(
    private val from: Float = 0f
) : ViewAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", from, 1f).apply {
                duration = 300
                interpolator = android.view.animation.LinearInterpolator()
            }
        )
    }
}
