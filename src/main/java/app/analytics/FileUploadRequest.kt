/*
 * Fills a RequestBuilder with a crash record turned into one form field per top-level JSON
 * property, then adds the file, timestamp, nonce and a sign that md5() computes over timestamp,
 * nonce and "jmuba".
 */
package app.analytics

import app.http.RequestBuilder
import org.json.JSONObject
import java.io.File

class FileUploadRequest(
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
            // keys() walks only the top-level properties; a nested value would be sent as its JSON
            // text through toString().
            for (key in obj.keys()) {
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
