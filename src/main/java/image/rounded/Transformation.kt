package image.rounded

import android.graphics.Bitmap
import image.size.ImageSize

interface Transformation {
    /**
     * Apply this transformation to [input] and return the result.
     *
     * @param input The bitmap to transform.
     * @param size The target size of the output bitmap.
     */
    suspend fun transform(input: Bitmap, size: ImageSize): Bitmap

    /**
     * A unique cache key to identify this transformation. Ideally this should result
     * in the same key if it will result in the same output bitmap.
     */
    fun getCacheKey(): String
}
