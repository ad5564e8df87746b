/*
 * Rewrites the xdpi of a Resources' display metrics, and of the application context's metrics, so
 * that point units scale to a configured design size. Orientation, the tablet flag and the design
 * dimensions are read from AdaptConfig once, through lazies. adaptResources picks width or height
 * adaptation and the matching design dimension. The metrics object comes either from the hidden
 * mTmpMetrics field or from the public displayMetrics.
 */
package ui.adapt

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.DisplayMetrics
import config.AdaptConfig
import java.lang.reflect.Field

object ScreenAdapter {
    private var tmpMetricsField: Field? = null
    private var metricsResolved = false
    private val tabletLazy = lazy { AdaptConfig.isTabletDevice() }
    private val orientationLazy = lazy { AdaptConfig.orientationName().ifEmpty { "portrait" } }
    private val designWidthLazy = lazy {
        // Empty text falls back to the default; non-numeric text throws NumberFormatException on
        // first access.
        AdaptConfig.designWidthText().ifEmpty { "750" }.toInt()
    }
    private val designHeightLazy = lazy {
        AdaptConfig.designHeightText().ifEmpty { "1624" }.toInt()
    }

    /**
     * Example: with no orientation configured and the device in landscape, adaptWidth runs against
     * designHeight, which defaults to 1624.
     */
    fun adaptResources(resources: Resources): Resources =
        if (orientation == "landscape") {
            if (isPortrait()) adaptHeight(resources, designWidth)
            else adaptHeight(resources, designHeight)
        } else {
            if (isPortrait()) adaptWidth(resources, designWidth)
            else adaptWidth(resources, designHeight)
        }

    fun adaptWidth(resources: Resources, designWidth: Int): Resources {
        val metrics = resources.getMetricsOrDefault()
        val xdpi = when {
            // A point is xdpi/72 pixels, so 1500 width pixels with a design width of 750 gives
            // xdpi 144, making one point two pixels; non-tablets get the system xdpi back.
            isTablet -> metrics.widthPixels * 72f / designWidth
            else -> Resources.getSystem().displayMetrics.xdpi
        }
        metrics.xdpi = xdpi
        setXdpi(xdpi)
        return resources
    }

    fun adaptHeight(resources: Resources, designHeight: Int): Resources {
        val metrics = resources.getMetricsOrDefault()
        val xdpi = when {
            isTablet -> metrics.heightPixels * 72f / designHeight
            else -> Resources.getSystem().displayMetrics.xdpi
        }
        metrics.xdpi = xdpi
        setXdpi(xdpi)
        return resources
    }

    private fun setXdpi(xdpi: Float) {
        // Keeps the application context's metrics in step with the adapted Resources.
        AdaptConfig.appContext().resources.displayMetrics.run { this.xdpi = xdpi }
    }

    // Some Resources subclasses are read through the hidden mTmpMetrics field; the lookup is done once.
    private val Resources.metricsInternal: DisplayMetrics?
        @SuppressLint("PrivateApi") get() {
            // Only the first Resources seen decides. The flag is set even when the class does not
            // match or the lookup fails, which leaves tmpMetricsField null, so later calls return
            // null.
            if (!metricsResolved) {
                val metrics = javaClass.simpleName.run {
                    if ("MiuiResources" == this || "XResources" == this) {
                        return@run try {
                            Resources::class.java.getDeclaredField("mTmpMetrics").also {
                                it.isAccessible = true
                                tmpMetricsField = it
                            }.get(this@metricsInternal) as DisplayMetrics
                        } catch (ignored: Exception) {
                            null
                        }
                    }
                    return@run null
                }
                metricsResolved = true
                return metrics
            }
            return tmpMetricsField?.let {
                try {
                    it.get(this@metricsInternal) as DisplayMetrics
                } catch (e: Exception) {
                    AdaptConfig.logError(e)
                    null
                }
            }
        }

    /**
     * A null result from the hidden field falls back to the public displayMetrics.
     */
    private fun Resources.getMetricsOrDefault(): DisplayMetrics = metricsInternal ?: displayMetrics

    private val isTablet: Boolean get() = tabletLazy.value

    private val orientation: String get() = orientationLazy.value

    private val designWidth: Int get() = designWidthLazy.value

    private val designHeight: Int get() = designHeightLazy.value
}
