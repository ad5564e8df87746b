/*
 * Clears or measures the app cache through CacheManager and replies with a message or the size.
 */
package jsbridge

import android.content.Context
import app.response.success
import app.util2.CacheManager
import org.json.JSONObject

class SettingBridge {
    var context: Context? = null

    /**
     * 清除缓存
     */
    fun clearAppCache(jsonObject: JSONObject, callback: (String?) -> Unit) {
        // context must be set first; a null context throws here.
        CacheManager.clearCache(context!!)
        success(callback) { put("message", "成功") }
    }

    /**
     * 获取缓存大小
     */
    fun getCacheSize(jsonObject: JSONObject, callback: (String?) -> Unit) {
        val sum = CacheManager.getTotalCacheSize(context!!)
        success(callback) { put("size", sum) }
    }
}
