/*
 * Fills a RequestBuilder to upload one WebView tracking record, which is serialized through
 * FileRepository.scope and sent as the only element of the "attrs" array, along with timestamp,
 * nonce and sign.
 */
package app.analytics

import app.http.RequestBuilder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上报埋点数据到服务器
 */
class AttrsUploadRequest(
    private val dataSource: WebViewTrackData,
    private val timestamp: Long,
    private val nonce: String
) : (RequestBuilder) -> Unit {

    override fun invoke(requestBuilder: RequestBuilder) {
        requestBuilder.apply {
            // sign is md5() of timestamp, nonce and "jmuba" joined together, so timestamp 1700 and
            // nonce "ab" hash "1700abjmuba".
            fields(
                "projectCode" to "jmuba",
                "attrs" to JSONArray().put(
                    JSONObject(FileRepository.scope.encodeToString(
                        WebViewTrackData.serializer(),
                        dataSource
                    ))
                ),
                "timestamp" to timestamp,
                "nonce" to nonce,
                "sign" to "${timestamp}${nonce}jmuba".md5()
            )
            onResponse(ReportResponseConverter())
        }
    }
}
