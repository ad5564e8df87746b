package app.http

import com.eldero.android.platform.network.exception.GNetException
import java.io.File
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import transfer.Progress
import transfer.ProgressUpdater

/**
 * The request a URL builder makes: address and query, method, the download file (a File tag that
 * the File converter writes the body to) and a progress updater for the response body.
 */
@Suppress("UNCHECKED_CAST")
abstract class AttrDispatcher<T : AttrDispatcher<T>> {
    val requestBuilder: Request.Builder = Request.Builder()
    private var urlBuilder: HttpUrl.Builder? = null
    private var method = HttpMethod.GET
    private var fileName = ""
    private var filePath = ""
    private var resume = false
    private var progressUpdater: ProgressUpdater? = null

    /** The group and tag the caller names the request by. */
    var group: Any? = null
        private set
    var tag: Any? = null
        private set

    /** Calls through this client report body progress to the updater, when one is set. */
    val httpClient: OkHttpClient by lazy {
        val updater = progressUpdater ?: return@lazy sharedClient
        sharedClient.newBuilder().addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            val body = response.body ?: return@addNetworkInterceptor response
            response.newBuilder().body(ProgressBody(body, updater)).build()
        }.build()
    }

    /** A path without scheme is taken relative to NetworkConfig's base address. */
    fun setUrl(url: String): T = apply {
        val full = if (url.startsWith("http://") || url.startsWith("https://")) url else NetworkConfig.baseUrl + url
        urlBuilder = try {
            full.toHttpUrl().newBuilder()
        } catch (e: IllegalArgumentException) {
            throw GNetException("Invalid URL: $full", e)
        }
    } as T

    fun urlBuilder(): HttpUrl.Builder = urlBuilder ?: throw GNetException("setUrl has not run")

    fun setMethod(method: HttpMethod): T = apply { this.method = method } as T

    fun setGroup(group: Any?): T = apply { this.group = group } as T

    fun setTag(tag: Any?): T = apply { this.tag = tag } as T

    fun setFileName(name: String): T = apply { fileName = name } as T

    fun setFilePath(path: String): T = apply { filePath = path } as T

    /** With resume, a file already there is continued from its length (a Range request). */
    fun setResume(resume: Boolean): T = apply { this.resume = resume } as T

    /** The call can always be cancelled through its coroutine; the flag is accepted as given. */
    @Suppress("UNUSED_PARAMETER")
    fun setCanceled(cancelable: Boolean): T = this as T

    fun setNoCache(): T = apply { requestBuilder.cacheControl(CacheControl.Builder().noCache().build()) } as T

    fun setNoStore(): T = apply { requestBuilder.header("Cache-Control", "no-cache, no-store") } as T

    fun setProgressUpdater(updater: ProgressUpdater): T = apply { progressUpdater = updater } as T

    fun buildRequest(): Request {
        if (fileName.isNotEmpty()) {
            val file = File(filePath, fileName)
            requestBuilder.tag(File::class.java, file)
            if (resume && file.length() > 0) requestBuilder.header("Range", "bytes=${file.length()}-")
        }
        return requestBuilder.url(urlBuilder().build()).method(method.name, null).build()
    }

    private class ProgressBody(private val body: ResponseBody, private val updater: ProgressUpdater) : ResponseBody() {
        private val progress = Progress().apply { totalByteCount = body.contentLength() }

        override fun contentLength() = body.contentLength()

        override fun contentType(): MediaType? = body.contentType()

        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    val now = System.currentTimeMillis()
                    if (updater.startTime == 0L) updater.startTime = now
                    if (read == -1L) progress.done = true else progress.currentByteCount += read
                    // Reports at most once an interval, and always at the end.
                    if (progress.done || now - updater.lastUpdateTime >= updater.interval) {
                        updater.lastUpdateTime = now
                        updater.onProgress(progress)
                    }
                    return read
                }
            }.buffer()
        }

        override fun source(): BufferedSource = source
    }

    private companion object {
        val sharedClient = OkHttpClient()
    }
}
