/*
 * A Room query row summarizing one recorded HTTP transaction, with helpers that turn its raw
 * columns into display text: size, duration, path with query, status and an HTTPS check. Status is
 * not stored; it is derived each time from which of error and responseCode are set.
 */
package app.http.model

import a5.ByteCodec
import a5.FormattedUrl

import androidx.room.ColumnInfo

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import pq.StringUtils2

internal data class HttpTransactionTuple(
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "requestDate")
    var requestDate: Long?,
    @ColumnInfo(name = "tookMs")
    var tookMs: Long?,
    @ColumnInfo(name = "protocol")
    var protocol: String?,
    @ColumnInfo(name = "method")
    var method: String?,
    @ColumnInfo(name = "host")
    var host: String?,
    @ColumnInfo(name = "path")
    var path: String?,
    @ColumnInfo(name = "scheme")
    var scheme: String?,
    @ColumnInfo(name = "responseCode")
    var responseCode: Int?,
    @ColumnInfo(name = "requestPayloadSize")
    var requestPayloadSize: Long?,
    @ColumnInfo(name = "responsePayloadSize")
    var responsePayloadSize: Long?,
    @ColumnInfo(name = "error")
    var error: String?,
    @ColumnInfo(name = "graphQlDetected")
    var graphQlDetected: Boolean,
    @ColumnInfo(name = "graphQlOperationName")
    var graphQlOperationName: String?
) {

    fun formattedSize(bytes: Long): String = ByteCodec.formatBytes(bytes, true)
    /**
     * Null when no duration was recorded; for example, 150 gives "150 ms".
     */
    fun getDurationText(): String? = tookMs?.let { "$it ms" }
    fun formattedPath(
        encode: Boolean
    ): String = if (path == null) "" else {
        // A stored path is not a full URL, so a fixed host is prefixed just to parse it; if
        // parsing fails, the result is an empty string.
        val url = "https://www.example.com$path".toHttpUrlOrNull()
        url?.let { FormattedUrl.fromHttpUrl(it, encode).pathWithQuery } ?: ""
    }

    val status: HttpTransaction.a_2
        get() = when {
            // Error takes precedence, so a row with both an error and a response code counts as
            // Failed; no code and no error means the call is still Requested.
            error != null -> HttpTransaction.a_2.Failed
            responseCode == null -> HttpTransaction.a_2.Requested
            else -> HttpTransaction.a_2.Complete
        }

    /**
     * Missing sizes count as zero; for example, a null request size and a 2048-byte response
     * format the sum 2048.
     */
    fun getTotalSize(): String = formattedSize((requestPayloadSize ?: 0) + (responsePayloadSize ?: 0))

    fun ssl(): Boolean = StringUtils2.equals(scheme, "https", true)
}
