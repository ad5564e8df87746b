/*
 * Drives the guide pager under Robolectric and checks that it holds five pages. It then fake-drags
 * left from the fourth page and from the last one. The activity must keep running after the first
 * drag and must be finishing after the second.
 */
package com.eldero.jmportal.business.launch.ui

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {


    @Test
    fun showsFivePagesAndLeavesWhenSwipedPastTheLast() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.binding.vpGuide
        assertEquals(5, pager.adapter!!.itemCount)

        // Index 3 is the fourth page. Jumping there without smooth scrolling and then idling the
        // main looper settles the page before the drag begins. The negative fakeDragBy moves the
        // content left, toward the next page.
        pager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        pager.beginFakeDrag()
        pager.fakeDragBy(-50f)
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a swipe inside the guide stays", activity.isFinishing)

        // Index 4 is the last of the five pages, so the same leftward drag has no next page to
        // reach and the activity is expected to finish.
        pager.setCurrentItem(4, false)
        shadowOf(Looper.getMainLooper()).idle()
        pager.beginFakeDrag()
        pager.fakeDragBy(-50f)
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
