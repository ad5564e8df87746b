/*
 * Puts mobile, site, client-type and version fields into this JSON object, with site and client
 * type under two key casings, and returns it.
 */
package gateway

import app.config.AppConfig
import org.json.JSONObject

fun JSONObject.addCommonParams(): JSONObject {
    put("mobileId", AppConfig.effectiveMobileId)
    put("siteid", AppConfig.effectiveSiteId)
    put("siteId", AppConfig.effectiveSiteId)
    put("clienttype", "3")
    put("clientType", "3")
    put("version", AppConfig.versionName)
    return this
}
