package app.http

import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import transfer.Progress
import transfer.ProgressUpdater

/**
 * The settings of one request built on RequestBuilder: its address (relative to NetworkConfig's base
 * address) and query, and for a download the file it is saved to (saveDir/fileName, a File tag that
 * Response.file() writes) and the listener told of its progress. With resume, a file already there
 * is continued from its length (a Range request; a 206 answer is appended).
 */
abstract class AttrDispatcher<T : AttrDispatcher<T>> {
    private val builder = RequestBuilder()
    private var url = ""
    private var httpUrl: HttpUrl.Builder? = null
    private var fileName = ""
    private var saveDir = ""
    private var resume = false
    private var progressUpdater: ProgressUpdater? = null

    @Suppress("UNCHECKED_CAST")
    private fun self(block: () -> Unit): T = apply { block() } as T

    fun url(url: String) = self { this.url = url; httpUrl = null }

    fun method(method: HttpMethod) = self { builder.setMethod(method) }

    /** Requests are grouped (and cancelled) by the scope's exception handler. */
    fun exceptionHandler(handler: CoroutineExceptionHandler?) = self { builder.setRequestGroup(handler) }

    fun tag(tag: Any?) = self { builder.okHttpRequest.tag(tag) }

    fun fileName(name: String) = self { fileName = name }

    fun saveDir(dir: String) = self { saveDir = dir }

    fun resume(resume: Boolean) = self { this.resume = resume }

    fun progressUpdater(updater: ProgressUpdater) = self { progressUpdater = updater }

    /** The full address, resolved against the base address, whose query can be edited. */
    fun urlBuilder(): HttpUrl.Builder = httpUrl ?: fullUrl().toHttpUrl().newBuilder().also { httpUrl = it }

    fun okHttpRequestBuilder(): Request.Builder = builder.okHttpRequest

    fun buildRequest(): Request {
        builder.setUrl(httpUrl?.build()?.toString() ?: fullUrl())
        if (fileName.isNotEmpty() || saveDir.isNotEmpty()) {
            val file = File(saveDir, fileName)
            builder.okHttpRequest.tag(File::class.java, file)
            if (resume && file.length() > 0) {
                builder.okHttpRequest.header("Range", "bytes=${file.length()}-")
            } else {
                builder.okHttpRequest.removeHeader("Range")
            }
        }
        return builder.build()
    }

    fun okHttpClient(): OkHttpClient {
        val updater = progressUpdater ?: return builder.client
        return builder.client.newBuilder().addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            val body = response.body ?: return@addNetworkInterceptor response
            response.newBuilder().body(progressBody(body, updater)).build()
        }.build()
    }

    private fun fullUrl() =
        if (url.startsWith("http://") || url.startsWith("https://")) url else NetworkConfig.baseUrl + url

    /** Counts the bytes read from body, telling updater at most once an interval and when done. */
    private fun progressBody(body: ResponseBody, updater: ProgressUpdater): ResponseBody {
        val progress = Progress().apply { totalByteCount = body.contentLength() }
        val source = object : ForwardingSource(body.source()) {
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                val now = System.currentTimeMillis()
                if (updater.startTime == 0L) updater.startTime = now
                if (read == -1L) progress.done = true else progress.currentByteCount += read
                if (progress.done || now - updater.lastUpdateTime >= updater.interval) {
                    progress.speed = progress.currentByteCount - progress.lastByteCount
                    progress.lastByteCount = progress.currentByteCount
                    updater.lastUpdateTime = now
                    updater.onProgress(progress)
                }
                return read
            }
        }
        return source.buffer().asResponseBody(body.contentType(), body.contentLength())
    }
}
