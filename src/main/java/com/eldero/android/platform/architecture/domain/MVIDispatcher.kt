/*
 * Broadcasts events from a ViewModel to observers tied to activities, through a shared flow that
 * replays the most recent events and drops the oldest when full. sendEvent wraps each event in a
 * ConsumeOnceValue and raises emitCount. observe registers the dispatcher on the activity's
 * lifecycle, raises subscriberCount and collects while the activity is STARTED. A collector
 * delivers a wrapper only after a send has happened since the latest subscribe, and only while the
 * wrapper's consumeCount is below subscriberCount. onDestroy lowers subscriberCount again, and the
 * other lifecycle overrides only call super.
 */
package com.eldero.android.platform.architecture.domain

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 事件分发器，一对多的通信
 */
open class MVIDispatcher<E> : ViewModel(), DefaultLifecycleObserver {

    /**
     * Raised once per observe call and lowered when an observed activity is destroyed; it caps how
     * many deliveries each event gets.
     */
    private var subscriberCount = 0
    /**
     * Starts at -1, so after the first sendEvent it is 0.
     */
    private var emitCount     = -1
    /**
     * Collectors deliver only while emitCount exceeds this. For example, subscribing before any
     * send leaves both at -1, and one send makes 0 > -1.
     */
    private var emitCountAtSubscribe = -1

    /**
     * 事件流，缓冲区满时丢弃最旧的事件
     */
    private val eventChannelLazy: Lazy<MutableSharedFlow<ConsumeOnceValue<E>>?> = lazy {
        // replay equal to bufferCapacity lets a new or restarted collector receive up to the last
        // bufferCapacity events, and DROP_OLDEST means emit never suspends.
        MutableSharedFlow(onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = bufferCapacity, replay = bufferCapacity)
    }

    /**
     * Read at the first access to eventChannel, not at construction, so a subclass override takes
     * effect.
     */
    open val bufferCapacity: Int
        get() = 10

    private val eventChannel: MutableSharedFlow<ConsumeOnceValue<E>>?
        get() {
            return eventChannelLazy.value
        }

    @CallSuper
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    @CallSuper
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    @CallSuper
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Pairs with the increment in observe, since observe registers this dispatcher on the
        // activity's lifecycle.
        subscriberCount--
    }

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * 处理事件，默认不做任何处理，供子类重写
     */
    @MainThread
    open suspend fun handleEvent(event: E) {
    }

    /**
     * 观察事件
     */
    @MainThread
    fun observe(activity: AppCompatActivity?,observer: (value: E) -> Unit) {
        //未发送过事件之前订阅了事件，接收该事件。
        emitCountAtSubscribe = emitCount
        subscriberCount++

        activity?.lifecycle?.addObserver(this)

        activity?.let {
            it.lifecycleScope.launch {
                // Collection stops below STARTED and restarts on return, which re-collects the
                // replay cache.
                it.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    eventChannel?.collect(object : FlowCollector<ConsumeOnceValue<E>> {
                        override suspend fun emit(onceValue: ConsumeOnceValue<E>) {
                            if (emitCount > emitCountAtSubscribe) {
                                //这个事件已经别多个收集器消费
                                onceValue.run {
                                    // The same wrapper instance reaches every collector. With
                                    // subscriberCount 2, two deliveries bring consumeCount to 2,
                                    // and any later delivery, including a replay, is skipped.
                                    if (consumeCount >= subscriberCount) return
                                    consumeCount++
                                    observer.invoke(value)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * 发射事件
     */
    suspend fun sendEvent(event: E) {
        // Raised before emitting, so collectors already see the new count when the wrapper
        // arrives.
        emitCount++
        eventChannel?.emit(ConsumeOnceValue(value = event))
    }

    /**
     * consumeCount is mutable so that every collector counts on the one shared instance.
     */
    data class ConsumeOnceValue<E>(var consumeCount: Int = 0,val value: E)

    companion object
}
