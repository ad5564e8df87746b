/*
 * Shrinks an activity's content view while a soft keyboard covers part of the window, and restores
 * full height when it goes away. `attach` builds an instance whose constructor registers a
 * global-layout listener on the content root. On each layout pass, `adjustLayoutHeight` compares
 * the visible frame height (status bar excluded) with the last seen value. When the covered part
 * exceeds a quarter of the root height, it sets an explicit height. `previousHeight` stops
 * repeated work when nothing changed.
 */
package com.eldero.jmportal.business.jssdk.intent

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import statusbar.StatusBarUtils2

class AdjustResizeHelper private constructor(@JvmField val activity: Activity) {
    @JvmField
    val contentView: View
    @JvmField
    val layoutParams: FrameLayout.LayoutParams
    @JvmField
    var previousHeight = 0
        /**
         * `android.R.id.content` must already have a child, so `attach` has to run after the
         * activity's content view is set. The listener is added before `layoutParams` is assigned.
         */
        init {
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            contentView = content!!.getChildAt(0)
            contentView.viewTreeObserver.addOnGlobalLayoutListener {
                adjustLayoutHeight()
            }
            layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        }

    val visibleFrameHeight: Int
        get() {
            val visibleRect = Rect()
            contentView.getWindowVisibleDisplayFrame(visibleRect)
            // 计算不含statusBar的可见高度
            return (visibleRect.bottom - visibleRect.top) - StatusBarUtils2.getStatusBarHeight(activity)
        }

    fun adjustLayoutHeight() {
        val visibleHeight = visibleFrameHeight
        if (visibleHeight != previousHeight) {
            val contentHeight = contentView.rootView.height
            val keyBoardHeight = contentHeight - visibleHeight
            // Example: root 2000, visible frame 1260, status bar 60. That gives visibleHeight 1200
            // and keyBoardHeight 800. Since 800 > 500, the height becomes 2000 − 800 + 60 = 1260.
            if (keyBoardHeight > contentHeight / 4) {
                layoutParams.height = contentHeight - keyBoardHeight + StatusBarUtils2.getStatusBarHeight(activity)
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
            contentView.requestLayout()
            previousHeight = visibleHeight
        }
    }

    companion object {
        @JvmStatic
        fun attach(activity: Activity) {
            // No reference is kept here. The instance stays reachable through the listener
            // registered on the view tree.
            AdjustResizeHelper(activity)
        }
    }
}
