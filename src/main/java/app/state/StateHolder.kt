package app.state

import app.model.State

/**
 * 状态持有者类
 * 用于管理和存储当前的状态，并在状态发生变化或进入新状态时触发相应的回调函数。
 *
 * @param initState 初始状态，可以为空
 */
class StateHolder(initState: State?) {

    // 当前状态
    private var state: State? = initState

    // 状态改变时的回调函数
    private var onStateChanged: ((State) -> Unit)? = null

    // 进入新状态时的回调函数
    private var onStateEntered: ((State) -> Unit)? = null

    /**
     * 通知状态进入事件
     * 如果当前状态不为空，并且存在 onStateEntered 回调函数，则调用该回调函数
     */
    fun notifyStateEntered() {
        // Does nothing while no state has been set.
        state?.let {
            onStateEntered?.invoke(it)
        }
    }

    /**
     * 设置状态改变时的回调函数
     *
     * @param onStateChanged 状态改变时的回调函数，可以为空
     */
    fun setOnStateChanged(onStateChanged: ((State) -> Unit)?) {
        this.onStateChanged = onStateChanged
    }

    /**
     * 设置进入新状态时的回调函数
     *
     * @param onStateEntered 进入新状态时的回调函数，可以为空
     */
    fun setOnStateEntered(onStateEntered: ((State) -> Unit)?) {
        this.onStateEntered = onStateEntered
    }

    /**
     * 更新并设置当前状态
     * 如果新状态与当前状态不同，则调用 onStateChanged 回调函数，并更新 state 属性为新的状态
     *
     * @param state 新的状态
     */
    fun setState(state: State) {
        // The callback runs before the field is updated, so it still sees the old state through
        // this holder; a state equal to the current one triggers nothing.
        if (this.state != state) {
            onStateChanged?.invoke(state)
            this.state = state
        }
    }
}
