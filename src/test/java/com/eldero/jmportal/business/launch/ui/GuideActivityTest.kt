package com.eldero.jmportal.business.launch.ui

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.startup.InitializationProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    // At process start the manifest's startup provider runs the initializers (MMKV, runtime).
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @Test
    fun showsFivePagesAndLeavesWhenSwipedPastTheLast() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.binding.vpGuide
        assertEquals(5, pager.adapter!!.itemCount)

        pager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        pager.beginFakeDrag()
        pager.fakeDragBy(-50f)
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a swipe inside the guide stays", activity.isFinishing)

        pager.setCurrentItem(4, false)
        shadowOf(Looper.getMainLooper()).idle()
        pager.beginFakeDrag()
        pager.fakeDragBy(-50f)
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
