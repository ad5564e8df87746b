/*
 * Returns a request setup that sends the record in attrs along with timestamp, nonce and sign. The
 * sign is the MD5 of timestamp + nonce + "jmuba", so 1000 and "ab" hash "1000abjmuba".
 */
package app.analytics

import app.http.RequestBuilder
import org.json.JSONArray
import org.json.JSONObject

/**
 * @param data: 需要上传到服务器的内容，这里是上报数据的模型
 * @param timestamp: 时间戳
 * @param nonce 随机字符串
 *
 */
internal fun ReportRequestConfigurer(data: AccessDepthTrackData, timestamp: Long, nonce: String): RequestBuilder.() -> Unit = {
    // 设置发送的参数数据
    params(
        "projectCode"   to "jmuba",
        "attrs"         to JSONArray().apply {
            // The record is serialized to a JSON string and reparsed into a JSONObject, so it
            // nests as an object rather than as a quoted string.
            put(JSONObject(FileRepository.scope.encodeToString(AccessDepthTrackData.serializer(), data)))
        },
        "timestamp"     to timestamp,
        "nonce"         to nonce,
        "sign"          to (timestamp.toString() + nonce + "jmuba").md5()
    )
    onResponse(ReportResponseConverter())
}
