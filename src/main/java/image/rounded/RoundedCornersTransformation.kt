/*
 * Produces a copy of a bitmap whose four corners are rounded with independent radii. transform
 * picks the output size through computeSize, then scales and centers the input onto a transparent
 * canvas with a bitmap shader. It paints only a rounded-rectangle path, so everything outside that
 * path stays transparent. The cache key, equals and hashCode all depend only on the four radii.
 */
package image.rounded

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import androidx.core.graphics.createBitmap
import image.decode.computeScale
import image.size.Dimension
import image.size.ImageSize
import image.size.ScaleType
import image.size.isOriginal
import image.util.safeConfig
import kotlin.math.roundToInt

/*
* 圆角矩形
* */
class RoundedCornersTransformation(
    @param:Px private val topLeft: Float = 0f,
    @param:Px private val topRight: Float = 0f,
    @param:Px private val bottomLeft: Float = 0f,
    @param:Px private val bottomRight: Float = 0f
) : Transformation {

    /**
     * Negative radii throw IllegalArgumentException at construction; NaN fails each comparison and
     * is rejected as well.
     */
    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * Two instances with the same four radii produce the same key, matching equals.
     */
    private val cacheKey: String =
        "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    override suspend fun transform(input: Bitmap, size: ImageSize): Bitmap {
        // 返回一个包含平滑锯齿的paint对象
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // 计算最后返回的bitmap的宽度和高度
        val (width, height) = computeSize(input, size)

        val output = createBitmap(width, height, input.safeConfig)

        // 采样bitmap作为画布
        val canvas = Canvas(output)
        // 清除画布的背景色，设置透明
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // 设置canvas的改变比例
        val matrix = Matrix()
        // The scale is computed against the output canvas, and the translation below centers the
        // scaled image: for a 200x100 input on a 100x100 canvas with scale 1, dx is -100, so the
        // image shifts 50 pixels left and the overflow is cut evenly from both sides.
        val scale = computeScale(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = canvas.width,
            dstHeight = canvas.height,
            ScaleType.FILL
        ).toFloat()
        val dx = canvas.width - input.width * scale
        val dy = canvas.height - input.height * scale
        matrix.setTranslate(dx / 2f, dy / 2f)
        // preScale makes scaling apply before the translation, so dx and dy are in output pixels.
        matrix.preScale(scale, scale)

        // 申明一个bitmap的着色器对象
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // 将转换矩阵应用于此着色器
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // 每个角的 x、y 半径，顺序为左上、右上、右下、左下
        val rx = floatArrayOf(
            topLeft,
            topLeft,

            topRight,
            topRight,

            bottomRight,
            bottomRight,

            bottomLeft,
            bottomLeft
        )

        // The path spans the whole canvas; radii come as x,y pairs per corner, so each corner is a
        // circular arc, and bottomRight precedes bottomLeft in the array, unlike the constructor
        // order.
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path()
        path.addRoundRect(rect, rx, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return output
    }

    override fun getCacheKey(): String {
        return cacheKey
    }

    /**
     * Original size keeps the input dimensions, and two pixel dimensions are used as given, with
     * the shader scaling in transform fitting the input to that box; otherwise the input is scaled
     * by computeScale, any non-pixel target side is passed as Int.MIN_VALUE, and each side is
     * rounded.
     */
    private fun computeSize(input: Bitmap, size: ImageSize): Pair<Int, Int> = when {
        size.isOriginal -> input.width to input.height
        size.width is Dimension.Pixels && size.height is Dimension.Pixels -> {
            (size.width as Dimension.Pixels).value to (size.height as Dimension.Pixels).value
        }
        else -> {
            val scale = computeScale(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = (size.targetWidth as? Dimension.Pixels)?.value ?: Int.MIN_VALUE,
                dstHeight = (size.targetHeight as? Dimension.Pixels)?.value ?: Int.MIN_VALUE,
                ScaleType.FILL
            )
            (input.width * scale).roundToInt() to (input.height * scale).roundToInt()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RoundedCornersTransformation) {
            return topLeft == other.topLeft
                    && topRight == other.topRight
                    && bottomLeft == other.bottomLeft
                    && bottomRight == other.bottomRight
        }
        return false
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
