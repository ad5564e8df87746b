/*
 * Contract for building a SpecialAnimation bound to a given BaseQuickAdapter.
 */
package adapter.animation

import com.chad.library.adapter.base.BaseQuickAdapter

interface SpecialAnimationFactory {
    fun createAnimation(baseQuickAdapter: BaseQuickAdapter<*, *>): SpecialAnimation
}
