package com.eldero.android.platform.timerx

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/**
 * Counts from start up to end on the main thread, one step each period: subscribers get every
 * value (start and end included), then the finish blocks run once. cancel stops it without
 * finishing.
 */
class TimerX(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = mutableListOf<(Long) -> Unit>()
    private val finishers = mutableListOf<() -> Unit>()
    private var count = start

    private val tick = object : Runnable {
        override fun run() {
            subscribers.forEach { it(count) }
            if (count >= end) {
                finishers.forEach { it() }
            } else {
                count++
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    fun subscribe(block: (Long) -> Unit): TimerX {
        subscribers += block
        return this
    }

    fun finish(block: () -> Unit): TimerX {
        finishers += block
        return this
    }

    /** Starts counting from start again; a count already running is dropped. */
    fun start(): TimerX {
        handler.removeCallbacks(tick)
        count = start
        handler.post(tick)
        return this
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }

    /** Cancels the timer when the owner is destroyed. */
    fun bindLifecycle(owner: LifecycleOwner): TimerX {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
        return this
    }
}
