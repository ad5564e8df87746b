/*
 * Holds global defaults for the state layout. These are a layout resource per state (each starting
 * at -1), optional binders that receive each state's view and tag, the StateHandler that shows and
 * hides views, and a 500 ms click throttle interval.
 */
package app.statelayout

import android.view.View
import androidx.annotation.LayoutRes

// 默认全局配置
object StateConfig {
    @LayoutRes
    @JvmStatic
    var emptyLayoutRes: Int = -1
    @LayoutRes
    @JvmStatic
    var loadingLayoutRes: Int = -1
    @LayoutRes
    @JvmStatic
    var errorLayoutRes: Int = -1

    var emptyBinder: ((view: View, tag: Any?) -> Unit)? = null
    var loadingBinder: ((view: View, tag: Any?) -> Unit)? = null
    var errorBinder: ((view: View, tag: Any?) -> Unit)? = null
    var contentBinder: ((view: View, tag: Any?) -> Unit)? = null

    var customLayoutIds: IntArray? = null

    @JvmStatic
    var stateHandler: StateHandler = StateHandler.DEFAULT

    // 全局设置默认的点击间隔
    @JvmStatic
    var throttleInterval: Long = 500L
}
