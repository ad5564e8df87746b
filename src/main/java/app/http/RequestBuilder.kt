/*
 * Collects a request's parts through setters that each return the builder for chaining; build then
 * turns them into an OkHttp Request. Tags (group, id, converter) go straight onto the wrapped
 * Request.Builder keyed by class, so setting one twice keeps the last. The client is a copy of one
 * shared client, adjusted by the setClient block the first time client is read.
 */
package app.http

import app.cache.CacheMode
import app.network.convert.ResponseConverter
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds one OkHttp request: a path relative to NetworkConfig's base address, its method, form
 * parameters or files, and the client settings; the converter travels with the request as a tag.
 */
class RequestBuilder {
    val okHttpRequest: Request.Builder = Request.Builder()
    private var url = ""
    private var method = HttpMethod.GET
    private var body: Any? = null
    /**
     * Keeps insertion order, so fields go out in the order they were added; adding a name again
     * replaces its earlier value.
     */
    private val params = LinkedHashMap<String, Any?>()
    private val files = LinkedHashMap<String, File>()
    private var clientConfig: OkHttpClient.Builder.() -> Unit = {}

    /**
     * Lazy, so the setClient block is applied once, on first read, and a later setClient does not
     * change it. newBuilder keeps the shared client's connection pool and dispatcher.
     */
    val client: OkHttpClient by lazy { sharedClient.newBuilder().apply(clientConfig).build() }

    fun setUrl(url: String) = apply { this.url = url }

    fun setMethod(method: HttpMethod) = apply { this.method = method }

    /** Tags the request with the group (a Job or a name) it can be cancelled with. */
    fun setRequestGroup(group: Any?) = apply { okHttpRequest.tag(Any::class.java, group) }

    fun setRequestId(id: String) = apply { okHttpRequest.tag(String::class.java, id) }

    /** A JSON string, a RequestBody or null; null sends the parameters as a form. */
    fun setBody(body: Any?) = apply { this.body = body }

    fun setClient(config: OkHttpClient.Builder.() -> Unit) = apply { clientConfig = config }

    fun addParam(name: String, value: Any?) = apply { params[name] = value }

    fun addFile(name: String, file: File) = apply { files[name] = file }

    fun field(name: String, value: String?) = addParam(name, value)

    fun longField(name: String, value: Long) = addParam(name, value)

    fun fileField(name: String, file: File) = addFile(name, file)

    fun params(vararg pairs: Pair<String, Any?>) = apply { params.putAll(pairs) }

    fun fields(vararg pairs: Pair<String, Any?>) = params(*pairs)

    fun setGroup(group: Any?) = setRequestGroup(group)

    fun okHttpBuilder(): Request.Builder = okHttpRequest

    fun okHttpClient(): OkHttpClient = client

    fun buildRequest(): Request = build()

    /** Nothing in the app reads a response cache back yet, so the cache settings are not kept. */
    @Suppress("UNUSED_PARAMETER")
    fun setCacheMode(mode: CacheMode) = this

    @Suppress("UNUSED_PARAMETER")
    fun setCacheKey(key: String) = this

    @Suppress("UNUSED_PARAMETER")
    fun setCacheTime(time: Long, unit: TimeUnit) = this

    fun setConverter(converter: ResponseConverter) = apply {
        okHttpRequest.tag(ResponseConverter::class.java, converter)
    }

    fun onResponse(converter: ResponseConverter) = setConverter(converter)

    fun build(): Request {
        val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else NetworkConfig.baseUrl + url
        return when (method) {
            HttpMethod.GET, HttpMethod.HEAD -> {
                val query = fullUrl.toHttpUrl().newBuilder()
                // GET and HEAD carry the parameters in the query and never a body; a null value
                // adds the name without a value.
                params.forEach { (k, v) -> query.addQueryParameter(k, v?.toString()) }
                okHttpRequest.url(query.build()).method(method.name, null).build()
            }
            else -> okHttpRequest.url(fullUrl).method(method.name, requestBody()).build()
        }
    }

    private fun requestBody(): RequestBody {
        // An explicit body takes precedence, and the parameters and files are then left out.
        // Anything that is not a RequestBody is sent as its toString text with the JSON type.
        body?.let {
            return when (it) {
                is RequestBody -> it
                else -> it.toString().toRequestBody(JSON)
            }
        }
        if (files.isEmpty()) {
            val form = FormBody.Builder()
            // Null values are dropped here, unlike in the query string. Without files the result
            // is a url-encoded form, even when it is empty.
            params.forEach { (k, v) -> if (v != null) form.add(k, v.toString()) }
            return form.build()
        }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { (k, v) -> if (v != null) multipart.addFormDataPart(k, v.toString()) }
        // Each file becomes a part named by its key, carrying the file's own name and a generic
        // binary type.
        files.forEach { (k, f) -> multipart.addFormDataPart(k, f.name, f.asRequestBody(STREAM)) }
        return multipart.build()
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val STREAM = "application/octet-stream".toMediaType()
        val sharedClient = OkHttpClient()
    }
}
