/*
 * Converts between dp and px for Kotlin callers and for Java callers through the DisplayUtils
 * class, and reads the screen size. dp-to-px goes through TypedValue with a context's display
 * metrics, or the system's metrics when there is no context. px-to-dp and the screen size read
 * AppContextHolder.app, so they need its init first.
 */
@file:JvmName("DisplayUtils")

package app.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * dp转px；context 为空时使用系统的 DisplayMetrics
 */
fun Float.dpToPxFloat(context: Context?): Float {
	val metrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics

	return TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, this, metrics
	)
}

/**
 * No context is passed here, so the system display metrics are used.
 */
fun Int.dpToPx() = this.toFloat().dpToPxRounded()

/**
 * dp转px，并四舍五入取整
 */
@JvmOverloads
fun Float.dpToPxRounded(context: Context? = null): Int {
	// roundToInt rounds halves up, so 1.5 dp at density 3.0 gives 4.5 px, which becomes 5.
	return this.dpToPxFloat(context).roundToInt()
}

/**
 * 获取手机屏幕高度
 *
 * @return 返回手机屏幕高度
 */
fun getScreenHeight() = AppContextHolder.app.resources.displayMetrics.heightPixels

/**
 * 获取手机屏幕宽度
 *
 * @return 返回手机屏幕宽度
 */
fun getScreenWidth() = AppContextHolder.app.resources.displayMetrics.widthPixels

/**
 * 将像素px转换成dp
 */
val Float.pxToDp get() = this / AppContextHolder.app.resources.displayMetrics.density

/**
 * 将Int类型的像素px转换成dp
 */
val Int.pxToDpInt get() = this.toFloat().pxToDp

/**
 * 将像素px转换成dp，并四舍五入取整
 */
val Int.pxToDpRounded get() = this.pxToDpInt.roundToInt()
