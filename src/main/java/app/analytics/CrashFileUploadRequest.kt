/*
 * Fills a RequestBuilder for a crash upload. CrashTrackData is serialized to JSON through
 * FileRepository.scope, and each top-level property becomes a plain form field. The log file,
 * timestamp, nonce and the md5() sign are then added, and ReportResponseConverter reads the reply.
 */
package app.analytics

import app.http.RequestBuilder
import org.json.JSONObject
import java.io.File

class CrashFileUploadRequest(
    private val crashData: CrashTrackData,
    private val file: File,
    private val timestamp: Long,
    private val nonce: String
) : (RequestBuilder) -> Unit {
    override fun invoke(requestBuilder: RequestBuilder) {
        val obj = FileRepository.scope.encodeToString(
            CrashTrackData.serializer(), crashData
        ).let(::JSONObject)
        requestBuilder.apply {
            field("projectCode", "jmuba")
            for (key in obj.keys()) {
                // Every value is flattened with toString(), so errorType 3 is sent as the text
                // "3".
                val value = obj.get(key).toString()
                field(key, value)
            }
            fileField("file", file)
            longField("timestamp", timestamp)
            field("nonce", nonce)
            field("sign", "${timestamp}${nonce}jmuba".md5())
            onResponse(ReportResponseConverter())
        }
    }
}
