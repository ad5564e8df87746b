package config

import android.content.Context
import android.util.Log
import runtime.ArchitectureRuntime

/**
 * Settings of ui.adapt.ScreenAdapter. Blank design values leave its defaults (750 x 1624,
 * portrait).
 */
object AdaptConfig {

    var orientation: String = ""
    var designWidth: String = ""
    var designHeight: String = ""

    /** Screens at least 600dp wide on their shortest side count as tablets. */
    fun isTabletDevice(): Boolean = appContext().resources.configuration.smallestScreenWidthDp >= 600

    fun orientationName(): String = orientation

    fun designWidthText(): String = designWidth

    fun designHeightText(): String = designHeight

    fun appContext(): Context = ArchitectureRuntime.context

    fun logError(error: Any) {
        Log.e("AdaptConfig", error.toString())
    }
}
