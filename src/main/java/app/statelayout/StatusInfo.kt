package app.statelayout

import android.view.View

/**
 * 状态信息数据类。
 *
 * @property view 当前状态对应的视图
 * @property tag 可选的状态标签
 */
internal data class StatusInfo(
    var view: View,
    var tag: Any? = null
)
