/*
 * Stores, reads and removes strings for the web page in one preference store named by prefsName,
 * replying with a message each time.
 */
package jsbridge

import app.response.success
import app.util.SpUtils
import org.json.JSONObject

class StorageBridge {
    private val prefsName: String = "jssdk_sp"

    fun setItem(jsonObject: JSONObject, callback: (String?) -> Unit) {
        // A missing key or value reads as an empty string, so it is stored under an empty key or
        // as an empty value.
        val key = jsonObject.optString("key")
        val valueStr = jsonObject.optString("value")
        SpUtils.getInstance(prefsName).putString(key, valueStr)
        success(callback) { put("message", "保存成功") }
    }

    fun getItem(jsonObject: JSONObject, callback: (String?) -> Unit) {
        val key = jsonObject.optString("key")
        var defValue = jsonObject.optString("defValue")
        if (defValue.isEmpty())  defValue = ""
        val value: String? = SpUtils.getInstance(prefsName).getStringOrDefault(key,defValue)
        // The read value is returned in the message field.
        success(callback) { put("message", value) }
    }

    fun removeItem(jsonObject: JSONObject, callback: (String?) -> Unit) {
        SpUtils.getInstance(prefsName).remove(jsonObject.optString("key"))
        success(callback) { put("message", "删除成功") }

    }

}
