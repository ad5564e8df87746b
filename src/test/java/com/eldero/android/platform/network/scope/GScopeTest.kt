/*
 * Checks GScope's failure handling and its tie to a lifecycle, with blocks run by idling the main
 * looper. A block that throws is handed to the completion handler and does not stop another block
 * launched on the same scope. Without a handler, the throwable goes to reportError. A scope
 * launched in a lifecycle owner stops its loop when the owner is destroyed.
 */
package com.eldero.android.platform.network.scope

import android.os.Looper
import androidx.activity.ComponentActivity
import com.eldero.android.platform.network.utils.launch
import com.eldero.android.platform.network.utils.launchInLifecycleOwner
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GScopeTest {

    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun failingBlockGoesToTheHandlerAndLeavesItsSiblingsRunning() {
        val caught = mutableListOf<Throwable>()
        var siblingRan = false
        // The chain yields a scope on which the sibling block is launched next; the handler
        // receives the block's throwable.
        val scope = launch { error("boom") }.invokeOnCompletion { _, t -> caught += t }
        scope.launch { siblingRan = true }
        mainLooper.idle()

        assertEquals("boom", caught.single().message)
        assertTrue(siblingRan)
    }

    @Test
    fun failingBlockWithoutHandlerIsReported() {
        val reported = mutableListOf<Throwable>()
        // An anonymous subclass overrides reportError, the path a failure takes when no completion
        // handler is set.
        object : GScope() {
            override fun reportError(throwable: Throwable) {
                reported += throwable
            }
        }.launch { throw IllegalStateException("no handler") }
        mainLooper.idle()

        assertEquals("no handler", reported.single().message)
    }

    @Test
    fun ownerScopeIsCancelledWhenTheOwnerIsDestroyed() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        var ticks = 0
        val scope = controller.get().launchInLifecycleOwner {
            while (true) {
                ticks++
                delay(100)
            }
        }
        // Ticks at 0, 100 and 200 ms fall within 250 ms, giving 3; the next one would come at 300
        // ms.
        mainLooper.idleFor(Duration.ofMillis(250))
        assertEquals(3, ticks)

        controller.pause().stop().destroy()
        // A further second of looper time would add about ten ticks if the loop were still
        // running.
        mainLooper.idleFor(Duration.ofSeconds(1))
        assertEquals(3, ticks)
        assertFalse(scope.isActive)
    }
}
