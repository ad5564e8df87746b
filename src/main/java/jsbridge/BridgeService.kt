/*
 * Routes JSON calls from a web page to small bridge classes. The JSON names a module in classify
 * and a function in method. dispatch builds a fresh bridge for that module, hands it the context
 * where it needs one, and passes on the parsed object and the callback, so the reply reaches the
 * page only through the bridge.
 */
package jsbridge

import android.content.Context
import app.log.Logger
import org.json.JSONObject

class BridgeService(val context: Context) {

    /**
     * 处理扩展接口的方法调用
     * @param json 调用参数的 JSON 字符串
     * @param callback 返回结果的回调
     */
    fun handleOptionBridge(json: String, callback: (String?) -> Unit) {

        Logger.info("optionBridge: $json", "jdoe")
        dispatch(context, json, callback)
    }

    fun dispatch(context: Context, json: String, callback: (String?) -> Unit) {
        Logger.debug("BridgeService", "jdoe")
        // Malformed JSON makes the JSONObject constructor throw JSONException; a missing classify
        // or method reads as an empty string.
        val jsonObject = JSONObject(json)
        // classify 调用的模块名称
        val classify = jsonObject.optString("classify")
        // 调用的哪个方法
        val method = jsonObject.optString("method")
        // An unknown module or method matches no branch, so nothing runs and the callback is never
        // called.
        when (classify) {
            "StorageBridge" -> {//sp
                val bridge = StorageBridge()
                when (method) {
                    "setItem" -> {
                        bridge.setItem(jsonObject, callback)
                    }
                    "getItem" -> {
                        bridge.getItem(jsonObject, callback)
                    }
                    "removeItem" -> {
                        bridge.removeItem(jsonObject, callback)
                    }
                }
            }
            "SettingBridge" -> {//设置相关
                // The setting, test and navigator bridges read their context field, so it must be
                // set before the method call.
                val bridge = SettingBridge()
                bridge.context = context
                when (method) {
                    "clearAppCache" -> {
                        bridge.clearAppCache(jsonObject, callback)
                    }
                    "getCacheSize" -> {
                        bridge.getCacheSize(jsonObject, callback)
                    }
                }
            }
            "TestBridge" -> {//测试
                val bridge = TestBridge()
                bridge.context = context
                when (method) {
                    "showDialog" -> {
                        bridge.showDialog(jsonObject, callback)
                    }
                    "jump" -> {
                        bridge.jump(jsonObject, callback)
                    }
                }
            }
            "NavigatorBridge" -> {//跳转界面
                val bridge = NavigatorBridge().apply {
                    this.context = context
                }
                when (method) {
                    "openWebView" -> {
                        bridge.openWebView(jsonObject, callback)
                    }
                }
            }
        }
    }

}
