/*
 * Builds JmTipDialog through its Builder on a plain activity and inspects the shown layout. The
 * message's text view is found by its text. Its parent's children and its top margin then tell
 * whether an icon sits above it.
 */
package com.eldero.jmportal.business.jssdk.widget.dialog

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Views

@RunWith(RobolectricTestRunner::class)
class JmTipDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tipShowsItsIconAboveItsMessage() {
        JmTipDialog.Builder(activity).setIconType(JmTipDialog.Builder.IconType.DONE).setMessage("提交成功").build().show()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is JmTipDialog && dialog.isShowing)
        val message = Views.findText(dialog.window!!.decorView, "提交成功")
        val content = message.parent as ViewGroup
        // The icon is expected as the first child of the message's parent. The message is pushed
        // below it by a positive top margin.
        assertTrue(content.getChildAt(0) is ImageView)
        assertTrue((message.layoutParams as ViewGroup.MarginLayoutParams).topMargin > 0)
    }

    @Test
    fun withoutAnIconTheMessageStandsAloneWithNoTopMargin() {
        val plain = JmTipDialog.Builder(activity).setMessage("请稍候").build()
        plain.show()
        val message = Views.findText(plain.window!!.decorView, "请稍候")
        // Without setIconType, the parent holds only the message, and the message has zero top
        // margin.
        assertEquals(1, (message.parent as ViewGroup).childCount)
        assertEquals(0, (message.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }
}
