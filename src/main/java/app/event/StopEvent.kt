/*
 * Defines a React Native view event that sends a single isStop boolean to JavaScript under the
 * topOnStop name. dispatchModern builds the payload and sends it through the modern emitter,
 * addressed by surface id and view tag.
 */
package app.event

import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTModernEventEmitter

class StopEvent(
    surfaceId: Int,
    viewId: Int,
    private val isStop: Boolean,
) : Event<StopEvent>(surfaceId, viewId) {

    companion object {
        const val EVENT_NAME = "topOnStop"
    }

    override fun getEventName(): String = EVENT_NAME

    /**
     * Returning false keeps pending events from being merged, so every stop or resume change
     * reaches JavaScript in order.
     */
    override fun canCoalesce(): Boolean = false

    fun createEventData(): WritableNativeMap = WritableNativeMap().apply {
        putBoolean("isStop", isStop)
    }

    override fun dispatchModern(rctEventEmitter: RCTModernEventEmitter) {
        rctEventEmitter.receiveEvent(surfaceId, viewTag, EVENT_NAME, createEventData())
    }
}
