/*
 * Fills a report request with the track data serialized to JSON inside a one-element attrs array,
 * plus timestamp and nonce. It adds a sign that is the md5 of timestamp, nonce and project code
 * concatenated, then sets the response converter.
 */
package app.analytics

import app.http.RequestBuilder
import org.json.JSONArray
import org.json.JSONObject

class ReportRequestBuilder(
    private val payloadSource: NormalTrackData,
    private val timestamp: Long,
    private val nonce: String,
) : (RequestBuilder) -> Unit {
    override fun invoke(requestBuilder: RequestBuilder) {
        with(requestBuilder) {
            fillRequest()
        }
    }

    private fun RequestBuilder.fillRequest() {
        params("projectCode" to "jmuba",
            "attrs" to JSONArray().apply {
                put(JSONObject(FileRepository.scope.encodeToString(NormalTrackData.serializer(), payloadSource)))
            },
            "timestamp" to timestamp,
            "nonce" to nonce,
            "sign" to "$timestamp$nonce${"jmuba"}".md5())
        setConverter(ReportResponseConverter())
    }

}
