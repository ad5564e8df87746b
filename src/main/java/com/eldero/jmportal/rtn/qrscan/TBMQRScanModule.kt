/*
 * Bridges a QR scan to JS. scan subscribes to the EventPoster stream, starts the scan activity
 * from the current activity, and resolves the promise with the data of the first StringPayload
 * event that arrives. The subscription is opened before the activity starts, and it is cancelled
 * if nothing can be launched. The module is its own coroutine scope, so invalidate cancels any
 * scan that is still waiting.
 */
package com.eldero.jmportal.rtn.qrscan

import app.bridge.IntentProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.platform.eventbus.internal.EventBusScope
import app.event2.TaggedEvent
import eventbus.EventPoster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import bridge.StringPayload
import kotlin.coroutines.CoroutineContext

class TBMQRScanModule(val reactContext: ReactApplicationContext) : NativeQRScanSpec(reactContext), CoroutineScope {

    companion object {
        const val NAME = "DHRTNQRScan"
    }

    /**
     * SupervisorJob keeps one failed or cancelled scan job from cancelling the scope, so later
     * scans can still launch.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    override fun getName(): String = NAME

    override fun invalidate() {
        super.invalidate()
        coroutineContext.cancel()
    }

    // 懒加载 QRCodeService
    private val qrCodeService: IntentProvider? by lazy {
        service(IntentProvider::class)
    }

    override fun scan(promise: Promise?) {
        // This array is empty, so the tag check below passes for every event, and the first
        // StringPayload of any tag is taken.
        val tag = arrayOf<String>()
        // 订阅事件总线中的字符串事件，并回传给 JS
        val job = launch {
            // consume cancels the subscription when the block ends, including after the early
            // return that follows resolving, so each scan holds its subscription only while it
            // waits.
            EventPoster.getEvents().openSubscription().consume {
                for (themeEvent: TaggedEvent<Any> in this) {
                    // Events with other payload types are skipped, and the loop keeps waiting.
                    if (themeEvent.event is StringPayload) {
                        if (tag.isEmpty() || tag.contains(themeEvent.tag)) {
                            val event = themeEvent.event as StringPayload
                            promise?.resolve(event.data)
                            return@launch
                        }
                    }
                }
            }
        }
        // With no activity or no intent, nothing is launched and the promise is rejected.
        reactContext.currentActivity?.let { context ->
            qrCodeService?.getIntent(context)?.let { intent ->
                // Not 100: the RN host screens read that request code's result as a login result.
                context.startActivityForResult(intent, 101)
            }
        } ?: run {
            // Cancelling the waiting job stops the subscription from resolving the promise after
            // it has been rejected.
            job.cancel()
            promise?.reject("E_SCAN_UNAVAILABLE", "No activity or scan intent available")
        }
    }
}
