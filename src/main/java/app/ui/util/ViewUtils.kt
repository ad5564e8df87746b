/*
 * Android view helpers: a reflective reset of the animator duration scale, sp and dp to pixel
 * conversion, and resolution of theme attributes to colors or resource ids.
 */
package app.ui.util

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import java.lang.reflect.Field
import kotlin.math.roundToInt

/**
 * Resolved once, on first use. That first use happens inside the try in resetDurationScale, so a
 * missing field is caught there too.
 */
val durationScaleField: Field by lazy {
    ValueAnimator::class.java.getDeclaredField("sDurationScale").apply { isAccessible = true }
}

// Resets the animator duration scale to 1 through reflection; failures are only logged.
 fun ValueAnimator.resetDurationScale() {
    try {
        durationScaleField.setFloat(this, 1f)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

fun Int.spPx(): Int {
    // Uses system display metrics rather than a context's. For example, 14 sp at scaledDensity 3.0
    // gives 42 px.
    return (this * Resources.getSystem().displayMetrics.scaledDensity).roundToInt()
}

fun Int.dpPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).roundToInt()
}

@ColorInt
fun Context.getThemedColor(@AttrRes id: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(id, typedValue, true)
    // A nonzero resourceId means the attribute points at a color resource. Otherwise data holds
    // the inline color.
    return if (typedValue.resourceId != 0) ContextCompat.getColor(this, typedValue.resourceId) else typedValue.data
}

@ColorInt
fun Context.getColorFromAttr(@AttrRes id: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(id, typedValue, true)
    val typedArray = obtainStyledAttributes(
        typedValue.data, intArrayOf(id)
    )
    // Returns -1 when the attribute is absent from the style referenced by typedValue.data.
    val color = typedArray.getColor(0, -1)
    typedArray.recycle()
    return color
}

fun Context.resolveAttrResId(id: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(id, typedValue, true)
    val resId = typedValue.resourceId
    return if (resId != 0) resId else typedValue.data
}
