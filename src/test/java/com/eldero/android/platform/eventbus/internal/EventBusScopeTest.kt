/*
 * Checks that a coroutine launched in an EventBusScope bound to an activity and ON_DESTROY keeps
 * reading a channel while the activity lives, and is cancelled once the activity is destroyed. The
 * channel buffers ten events, so trySend never has to wait, and idling the main looper gives the
 * reader its turn to run.
 */
package com.eldero.android.platform.eventbus.internal

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusScopeTest {

    @Test
    fun ownerBoundSubscriberReceivesEventsUntilTheOwnerIsDestroyed() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val bus = Channel<String>(10)
        val received = mutableListOf<String>()
        val job = EventBusScope(controller.get(), Lifecycle.Event.ON_DESTROY).launch {
            for (event in bus) received += event
        }
        bus.trySend("first")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first"), received)

        // After destroy, the second event stays in the channel unread, and the job reports that it
        // was cancelled.
        controller.pause().stop().destroy()
        bus.trySend("second")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first"), received)
        assertTrue(job.isCancelled)
    }
}
