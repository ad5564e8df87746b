/*
 * Checks TimerX under Robolectric's paused main looper, whose clock moves only through idleFor, so
 * each period can be counted exactly. An unbound timer gives its start value at once, then one
 * value each period up to its end value, and calls finish once. A timer bound to an activity stops
 * giving values when that activity is destroyed and never calls finish.
 */
package com.eldero.android.platform.timerx

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A rule test that needs no app: the plain Application, in a sandbox of its own, so that no thread
// of an app start (this test's or an earlier one's) runs while the main looper's clock is counted.
@Config(application = Application::class, instrumentedPackages = ["com.eldero.android.platform.timerx"])
class TimerXTest {

    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun countsFromStartToEndEachPeriodThenFinishesOnce() {
        val values = mutableListOf<Long>()
        var finished = 0
        TimerX(100, 25, TimeUnit.MILLISECONDS).subscribe { values += it }.finish { finished++ }.start()

        // Value 0 comes at 0 ms and then one value every 25 ms, so 2475 ms gives 0 through 99, a
        // hundred values, with 100 still due.
        mainLooper.idleFor(Duration.ofMillis(25 * 99))
        assertEquals((0L..99L).toList(), values)
        assertEquals(0, finished)

        mainLooper.idleFor(Duration.ofMillis(25))
        // The extra second shows that nothing follows 100: 101 values in all and finish called
        // exactly once.
        mainLooper.idleFor(Duration.ofSeconds(1))
        assertEquals(100L, values.last())
        assertEquals(101, values.size)
        assertEquals(1, finished)
    }

    @Test
    fun boundTimerStopsWithoutFinishingWhenTheOwnerIsDestroyed() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val values = mutableListOf<Long>()
        var finished = 0
        TimerX(10, 100, TimeUnit.MILLISECONDS).bindLifecycle(controller.get())
            .subscribe { values += it }.finish { finished++ }.start()
        // Values 0, 1 and 2 fall at 0, 100 and 200 ms, within 250 ms.
        mainLooper.idleFor(Duration.ofMillis(250))

        controller.pause().stop().destroy()
        // Two more seconds would reach the end value 10 if the timer still ran; the list stays at
        // three values and finish is never called.
        mainLooper.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(0L, 1L, 2L), values)
        assertEquals(0, finished)
    }
}
