/*
 * Helpers that hash a file with MD5, guess its MIME type from the extension, and wrap it as an
 * OkHttp request body.
 */
package app.network

import android.webkit.MimeTypeMap
import ub.CoroutineUtils
import java.io.File
import java.security.DigestInputStream
import java.security.MessageDigest
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString.Companion.toByteString
import okio.source

// 计算MD5哈希值的函数
fun File.md5Hash(base64: Boolean): String? = runCatching {
    val bufferSize = 256 * 1024
    DigestInputStream(inputStream(), MessageDigest.getInstance("MD5")).use { stream ->
        val buffer = ByteArray(bufferSize)
        // The loop only drains the stream; DigestInputStream updates the digest as bytes pass
        // through, and read returns -1 at end of file.
        do {
            val bytesRead = stream.read(buffer)
        } while (bytesRead > 0)
        val sourceMD5 = stream.messageDigest.digest()
        // A 16-byte MD5 becomes 24 Base64 characters or 32 hex characters.
        if (base64) sourceMD5.toByteString().base64()
        else sourceMD5.toByteString().hex()
    }
}.onFailure {
    // Failures such as an unreadable file are logged and yield null.
    CoroutineUtils.logError(it)
}.getOrNull()

// 根据文件路径获取MIME类型
fun File.getMimeType(): MediaType? {
    val mime = MimeTypeMap.getSingleton()
    val ext = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
    val mimeType = mime.getMimeTypeFromExtension(ext)
    return mimeType?.toMediaTypeOrNull()
}

// File转RequestBody，未指定类型时按文件扩展名推断
fun File.asRequestBody(contentType: MediaType? = null): RequestBody {
    val mediaType = contentType ?: getMimeType()
    return object : RequestBody() {
        override fun contentType(): MediaType? = mediaType
        override fun contentLength(): Long = length()

        override fun writeTo(sink: BufferedSink) {
            // Each write opens a fresh source, so the body can be written more than once.
            this@asRequestBody.source().use {
                sink.writeAll(it)
            }
        }
    }
}
