/*
 * A callable that removes a view's click listener when invoked.
 */
package app.util

import android.view.View

/**
 * 清除 View 的点击事件
 */
class ClearClickListenerAction(private val view: View) : () -> Unit {
	override fun invoke(): Unit = view.setOnClickListener(null)
}
