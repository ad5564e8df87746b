/*
 * View manager for the DHRTNFabricDemo component. It creates FabricDemo views, sets their text
 * from the text prop, and on the toggleMarqueeState command flips the marquee and sends a stop
 * event back to JavaScript as onStop.
 */
package com.eldero.rtn.fabric.demo

import android.view.View
import app.event.StopEvent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.DHRTNFabricDemoManagerDelegate
import com.facebook.react.viewmanagers.DHRTNFabricDemoManagerInterface

@ReactModule(name = FabricDemoManager.NAME)
class FabricDemoManager(private val context: ReactApplicationContext) :
    SimpleViewManager<FabricDemo>(),
    DHRTNFabricDemoManagerInterface<FabricDemo> {

    private val delegate: ViewManagerDelegate<FabricDemo>

    override fun getDelegate(): ViewManagerDelegate<FabricDemo> {
        return delegate
    }

    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): FabricDemo {
        val stars = FabricDemo(context)
        // Each view gets a generated id; the command handler later uses root.id both to look up
        // the event dispatcher and as the event's target.
        stars.id = View.generateViewId()
        return stars
    }

    override fun receiveCommand(
        root: FabricDemo,
        commandId: String?,
        args: ReadableArray?
    ) {
        // The base class sees every command first; only toggleMarqueeState is acted on here, and
        // other ids pass through with no further effect.
        super.receiveCommand(root, commandId, args)
        when (commandId) {
            "toggleMarqueeState" -> {
                root.toggleMarquee()
                // The event carries the surface id, the view id and the negated selection after
                // toggling, so true means the marquee has just stopped; if no dispatcher is found,
                // nothing is sent.
                val surfaceId = UIManagerHelper.getSurfaceId(root)
                val eventDispatcher =
                    UIManagerHelper.getEventDispatcherForReactTag(context, root.id)
                eventDispatcher?.dispatchEvent(StopEvent(surfaceId, root.id, !root.isSelected))
            }
        }
    }

    @ReactProp(name = "text")
    override fun setText(view: FabricDemo, value: String?) {
        view.text = value
    }

    /**
     * 自定义事件列表
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Maps the native event name topOnStop to the onStop prop, so a JavaScript onStop handler
        // receives the direct event.
        return MapBuilder.of(
            "topOnStop", MapBuilder.of("registrationName", "onStop")
        )
    }

    init {
        // The delegate wraps this instance, so generated prop dispatch calls back into setText
        // here.
        delegate = DHRTNFabricDemoManagerDelegate(this)
    }

    companion object {
        const val NAME = "DHRTNFabricDemo"
    }
}
