package eventbus

import app.event2.TaggedEvent
import com.eldero.android.platform.eventbus.internal.EventBusScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

// 存储模块事件
// Each subscriber opens its own subscription and receives every event posted after it.
@Suppress("DEPRECATION")
internal var eventChannel: BroadcastChannel<TaggedEvent<Any>> = BroadcastChannel(100 * 1024)

/**
 * Each call launches a new coroutine in a fresh EventBusScope. send suspends only while a
 * subscriber's 102400-slot buffer is full, so the returned Job can stay active until that
 * subscriber drains it; with no subscriber the event is dropped.
 */
fun postEvent(event: Any, tag: String? = null): Job {
    return EventBusScope().launch {
        eventChannel.send(TaggedEvent(event, tag))
    }
}

/**
 * The object form that callers name: posts through [postEvent].
 */
object EventPoster {
    @JvmStatic
    @JvmOverloads
    fun postEvent(event: Any, tag: String? = null): Job = eventbus.postEvent(event, tag)

    @JvmStatic
    fun post(event: Any): Job = postEvent(event)

    /** The posted events; `openSubscription()` gives those posted from then on. */
    internal fun getEvents() = eventChannel
}

class FunctionObserverB<T>(val function: Function1<T?, Unit?>) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}

class FunctionObserverC<T>(val function: Function1<T?, Unit?>) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}

class FunctionObserverD<T>(val function: Function1<T?, Unit?>) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}

class FunctionObserverE<T>(val function: Function1<T?, Unit?>) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}
