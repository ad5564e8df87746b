package app.animation

import android.animation.Animator
import android.view.View

/**
 * 视图动画接口
 * 允许自定义系统支持的任意属性动画实现
 */
fun interface ViewAnimation {
    /**
     * 创建并配置动画序列
     * @param view 要应用动画的目标视图
     * @return 配置好的属性动画数组
     */
    fun createAnimators(view: View): Array<Animator>
}
