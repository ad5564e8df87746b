/*
 * Builds a signing string from a GatewayBean: its fields are put under fixed keys, joined as a
 * key-sorted query string, and the UTF-8 bytes go to Sm2Utils' toHashHex, whose result encodeBean
 * returns.
 */
package gateway2

import util.sm2.Sm2Utils

internal fun encodeBean(bean: GatewayBean): String =
    bean.buildParams().toByteArray().let { Sm2Utils.run { it.toHashHex() } }

private fun Map<String, String?>.buildQuery(): String {
    val buffer = StringBuffer()
    val keys = ArrayList(this.keys)
    keys.sort()
    keys.forEachIndexed { index, key ->
        this[key].also { value ->
            if (key.isNotEmpty()) {
                // A key with a null or empty value is left out of the query.
                if (!value.isNullOrEmpty()) {
                    buffer.append("${if (index == 0) "" else "&"}$key=$value")
                }
            }
        }
    }
    return buffer.toString()
}

private fun GatewayBean.buildParams(): String {
    val map = HashMap<String, String?>(16)
    map["app_id"] = appUniqueId
    map["interface_id"] = interfaceUniqueId
    map["version"] = version
    // Entity-encoded quotes become plain quotes before hashing.
    map["biz_content"] = bizContent.replace("&quot;", "\"")
    map["charset"] = charset
    map["timestamp"] = timestamp
    map["origin"] = origin.value

    return map.buildQuery()
}
