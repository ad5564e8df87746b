/*
 * Reads and refreshes per-site channel data kept in ChannelCache, and fetches notice parameters
 * from the gateway. Each method runs its body inside withMainContext. requestChannelFirst sends
 * the saved channel flag plus common parameters, then writes the returned flag, online flag and
 * channel list back into the cache, which is where loadSiteName and loadSiteFlag read from.
 * Gateway or parsing errors are logged or printed and never thrown to the caller.
 */
package app.dralerio

import android.util.Log
import app.channel.ChannelCache
import app.network.withMainContext
import com.eldero.jmportal.business.channel.data.model.NoticeParameterResponse
import gateway.GatewayClient
import gateway.addCommonParams
import org.json.JSONObject
import kotlin.reflect.typeOf

object SiteRepository {

    suspend fun loadSiteName(siteId: String): String? {
        return withMainContext {
            ChannelCache.getChannel(siteId)
        }
    }

    suspend fun loadSiteFlag(siteId: String): Int {
        return withMainContext {
            ChannelCache.getOnlineFlag(siteId)
        }
    }

    suspend fun requestChannelFirst(siteId: String) {
        withMainContext {
            try {
                val map = JSONObject()
                // The flag saved by an earlier call goes into the request body before the common
                // parameters are added.
                map.put("flag", ChannelCache.getChannelFlag(siteId))
                map.addCommonParams()
                val content = map.toString()
                val response = GatewayClient.invokeGateway<String>(
                    "jmportalnzjk", "channelfirst", content,
                    timeout = 5000, succeed = typeOf<String>()
                )
                if (response != null) {
                    Log.i("devlog", "requestChannelFirst: $response")
                    val obj = JSONObject(response)
                    val flag = obj.optString("flag")
                    // optString gives an empty string for a missing key, so an absent or empty
                    // flag keeps the saved one.
                    if (flag.isNotEmpty()) {
                        ChannelCache.saveChannelFlag(siteId, flag)
                    }
                    if (obj.has("onlineFlag")) {
                        // onlineFlag is saved only when the key is present; a value that is not a
                        // number is stored as 0.
                        ChannelCache.saveOnlineFlag(siteId, obj.optInt("onlineFlag", 0))
                    }
                    val channels = obj.optJSONArray("channels")
                    // A missing or empty channels array keeps the cached list; a non-empty one is
                    // stored as its JSON text.
                    if (channels != null && channels.length() > 0) {
                        ChannelCache.saveChannel(siteId, channels.toString())
                    }
                }
            } catch (e: Exception) {
                Log.i("devlog", "requestChannelFirst Exception: $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取 noticeParameter 接口数据
     */
    suspend fun fetchNoticeParameter(): NoticeParameterResponse.NoticeData? {
        return withMainContext {
            try {
                val map = JSONObject()
                map.addCommonParams()
                val content = map.toString()
                val response = GatewayClient.invokeGateway<NoticeParameterResponse>(
                    "jmportalnzjk", "noticeParameter", content,
                    timeout = 5000, succeed = typeOf<NoticeParameterResponse>()
                )
                // Null when the gateway gives no response or the response has no data; any
                // exception also ends in null.
                response?.data
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
