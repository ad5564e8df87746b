package app.response

import org.json.JSONObject

/**
 * Answers a JS-bridge call with success: `{"code": 0, "data": {...}}`, the data filled by [data].
 */
fun success(callback: (String?) -> Unit, data: JSONObject.() -> Unit) {
    callback(JSONObject().put("code", 0).put("data", JSONObject().apply(data)).toString())
}
