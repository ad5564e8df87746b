/*
 * Implements the picture selector's ImageEngine by turning each load call into a Coil ImageRequest
 * and enqueuing it on the context's image loader. Every load method first asks
 * ActivityCompatHelper to check the context and returns without loading when that check fails. The
 * request then runs asynchronously, and Coil writes the result into the target ImageView. Grid
 * thumbnails and album covers also force center-crop scaling and a fixed decode size, and covers
 * add rounded corners. Pause and resume are empty, so requests are never held back.
 */
package app.picture

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

class PictureImageEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        val request: ImageRequest = ImageRequest.Builder(context)
                .data(url)
                .target(imageView)
                .build()
        Coil.imageLoader(context).enqueue(request)
    }

    override fun loadImage(context: Context?, view: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        if (context != null) {
            val builder = ImageRequest.Builder(context)
            // Size is set only when both bounds are positive; for example, 0 x 500 leaves the
            // request unsized.
            if (maxWidth > 0 && maxHeight > 0) {
                builder.size(maxWidth, maxHeight)
            }
            // With a null view, no data or target is set, yet the request is still built and
            // enqueued.
            view?.run {
                builder.data(url)
                        .target(this)
            }
            val request = builder.build()

            Coil.imageLoader(context).enqueue(request)
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request: ImageRequest = ImageRequest.Builder(context)
                .data(url)
                .size(270, 270)
                .target(imageView)
                .build()
        Coil.imageLoader(context).enqueue(request)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request: ImageRequest = ImageRequest.Builder(context)
                .data(url)
                .transformations(RoundedCornersTransformation(8f))
                .size(180, 180)
                .target(imageView)
                .build()
        Coil.imageLoader(context).enqueue(request)
    }

    override fun pauseRequests(context: Context?) {

    }

    override fun resumeRequests(context: Context?) {

    }

}
