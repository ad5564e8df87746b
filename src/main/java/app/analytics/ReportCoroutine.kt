/*
 * Sends one tracking record to the report endpoint and returns the server's success flag. Each
 * call creates a fresh timestamp and random nonce and passes them to the request configuration.
 * The POST runs on the IO dispatcher through ReportPostAction, whose blocking execute must stay
 * off the calling thread.
 */
package app.analytics

import app.async.RequestDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import java.util.UUID

// 上报埋点数据到服务器
internal suspend fun CoroutineScope.ReportCoroutine(data: NormalTrackData): Boolean {
    val timestamp = System.currentTimeMillis() // 获取当前时间的时间戳
    val nonce = UUID.randomUUID().toString() // 生成一个唯一的随机字符串

    val url = TokenStore.token + "/welvitra-jpoint-front-server/interface/point/report" // 接口地址
    val configure = ReportRequestBuilder(data, timestamp, nonce)

    /**
     * 发送上报内容到服务器
     *
     * @param url 发送的服务器地址
     * @param body 需要发送的内容
     * @param configure 其他需要发送的数据
     */
    val response = RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
        ReportPostAction<ReportResponse>(url, null, configure)
    }).await()

    return response.success
}
