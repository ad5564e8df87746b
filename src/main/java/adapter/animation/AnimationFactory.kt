/*
 * Contract for building an AdapterAnimation bound to a given BaseQuickAdapter.
 */
package adapter.animation

import com.chad.library.adapter.base.BaseQuickAdapter

interface AnimationFactory {
    fun createAnimation(baseQuickAdapter: BaseQuickAdapter<*, *>): AdapterAnimation
}
