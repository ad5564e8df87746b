package app.util

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * 取消 View 的图层
 */
fun disableHardwareLayer(view: View?) {
    if (view == null) return

    view.setLayerType(View.LAYER_TYPE_NONE, null)
}

/**
 * 使用硬件图层，将 View 绘制为灰度
 */
fun applyGrayscale(view: View?) {
    if (view == null) return

    val paint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })  // 饱和度为0，所有颜色都转换为灰度
    }

    // The grayscale filter lasts only while this layer is set; disableHardwareLayer removes the
    // layer and the filter with it.
    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)  // 用硬件图层绘制
}

/** The same, called on the view. */
@JvmName("applyGrayscaleOn")
fun View?.applyGrayscale() = applyGrayscale(this)

/** The same, called on the view. */
@JvmName("disableHardwareLayerOn")
fun View?.disableHardwareLayer() = disableHardwareLayer(this)
