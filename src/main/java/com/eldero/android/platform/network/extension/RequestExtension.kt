package com.eldero.android.platform.network.extension

import app.network.convert.ResponseConverter
import com.eldero.android.platform.network.exception.GNetException
import java.io.File
import java.io.FileOutputStream
import kotlin.reflect.KType
import okhttp3.Request
import okhttp3.Response

/** The URL of a request could not be parsed. */
class URLParseException(message: String? = null, cause: Throwable? = null) : GNetException(message, cause)

/** A download could not be written to its file. */
class DownloadFileException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : GNetException(message, cause)

/** Records the type the response is converted to; converters read it back as [kType]. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

val Request.kType: KType?
    get() = tag(KType::class.java)

/** The converter the request was built with (a ResponseConverter tag), else the primary one. */
fun Request.converter(): ResponseConverter =
    tag(ResponseConverter::class.java) ?: ResponseConverter.PRIMARY

/**
 * Writes the body to the file the request is tagged with (a File tag, set by the request builder
 * from its save directory and file name) and returns that file; a partial answer (206, to a resumed
 * download) is appended to what the file holds.
 */
fun Response.file(): File {
    val target = request.tag(File::class.java)
        ?: throw DownloadFileException(this, "Request does not name a download file")
    val body = body ?: throw DownloadFileException(this, "Response has no body")
    try {
        target.parentFile?.mkdirs()
        body.byteStream().use { input -> FileOutputStream(target, code == 206).use { input.copyTo(it) } }
    } catch (e: Exception) {
        throw DownloadFileException(this, target.path, e)
    }
    return target
}
