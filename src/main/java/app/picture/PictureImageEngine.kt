package app.picture

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import y1.g_2

class PictureImageEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Each entry point returns early when the context fails ActivityCompatHelper's check, so
        // no request is built.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        val request: g_2 = g_2.a_2(context)
                .b(url)
                .n(imageView)
                .a()
        q1.a_2.a(context).b(request)
    }

    override fun loadImage(context: Context?, view: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // A null context loads nothing.
        if (context != null) {
            val builder = g_2.a_2(context)
            // Size is applied only when both bounds are positive; otherwise the builder's own
            // default stands.
            if (maxWidth > 0 && maxHeight > 0) {
                builder.j(maxWidth, maxHeight)
            }
            // With a null view the url is not set either, but a request is still built and
            // submitted.
            view?.run {
                builder.b(url)
                        .n(this)
            }
            val request = builder.a()

            q1.a_2.a(context).b(request)
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request: g_2 = g_2.a_2(context)
                .b(url)
                .j(270, 270)
                .n(imageView)
                .a()
        q1.a_2.a(context).b(request)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request: g_2 = g_2.a_2(context)
                .b(url)
                .p(b2.a_2(8f))
                .j(180, 180)
                .n(imageView)
                .a()
        q1.a_2.a(context).b(request)
    }

    override fun pauseRequests(context: Context?) {

    }

    override fun resumeRequests(context: Context?) {

    }

}
