package app.statelayout

import android.view.View
import com.eldero.android.platform.statelayout.StateLayout

/**
 * 状态处理器接口，用于处理加载状态、空状态、错误状态和内容状态。
 *
 */
interface StateHandler {
    /**
     * 显示指定状态的视图，已添加过的视图直接设为可见，否则添加到布局中。
     *
     * @param container 状态布局
     * @param state 要显示的状态视图
     * @param status 状态类型
     * @param tag 状态附带的数据
     */
    fun showState(
        container: StateLayout, state: View, status: ViewState, tag: Any?
    ) {
        // indexOfChild returns -1 for a non-child, so each state view is added once and afterwards
        // only made visible again.
        if (container.indexOfChild(state) != -1) {
            state.visibility = View.VISIBLE
        } else {
            container.addView(state)
        }
    }

    /**
     * 隐藏指定状态的视图。
     *
     * @param container 状态布局
     * @param state 要隐藏的状态视图
     * @param status 状态类型
     * @param tag 状态附带的数据
     */
    fun hideState(
        container: StateLayout, state: View, status: ViewState, tag: Any?
    ) {
        // GONE keeps the view attached, which lets showState reuse it.
        state.visibility = View.GONE
    }

    /**
     * 默认的 StateHandler 实例。
     */
    companion object DEFAULT : StateHandler
}
