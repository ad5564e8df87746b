/*
 * Contract for building an ItemAnimation bound to a given BaseQuickAdapter.
 */
package adapter.animation

import com.chad.library.adapter.base.BaseQuickAdapter

interface ItemAnimationFactory {
    fun createAnimation(baseQuickAdapter: BaseQuickAdapter<*, *>): ItemAnimation
}
