package welvitra.request

import app.config.AppConfig
import app.log.Logger
import com.eldero.android.platform.network.utils.launch
import callback.ResponseCallback
import gateway.GatewayClient
import org.json.JSONObject
import kotlin.reflect.typeOf

class WelvitraRequest(
    private val welvitraUrl: String,
    private val appId: String,
    private val interfaceId: String,
    private val secret: String,
    val decryptRSA: Boolean
) {
    private val params = JSONObject()

    /**
     * Site id and client type are each written under both key casings, siteid/siteId and
     * clienttype/clientType.
     */
    fun JSONObject.addCommonParams(): JSONObject {
        put("mobileId", AppConfig.effectiveMobileId)
        put("siteid", AppConfig.effectiveSiteId)
        put("siteId", AppConfig.effectiveSiteId)
        put("clienttype", "3")
        put("clientType", "3")
        put("version", AppConfig.versionName)
        return this
    }


    fun request(callback: ResponseCallback<String>) {
        // Runs on every call after params were added, so common fields overwrite same-named keys
        // from addBizContent or addParam.
        params.addCommonParams()
        Logger.debug(
            "welvitraUrl:$welvitraUrl==interfaceId:$interfaceId==bizContentObj:$params",
            "tester_jpaas请求开始"
        )
        launch {
            try {
                val response = GatewayClient.invokeGateway<String>(
                    appId,
                    interfaceId,
                    params.toString(),
                    "",
                    welviTraUrl = welvitraUrl,
                    succeed = typeOf<String>()
                )
                Logger.debug("response:$response", "tester_jpaas请求开始")
                callback.onSuccess(response)
            } catch (e: Exception) {
                Logger.debug("e.message:${e.message}", "tester_jpaas请求开始")
                // Any Exception from the gateway reaches the callback as code -1 with its message.
                callback.onFail(-1, e.message)
            }
        }
    }

    fun addBizContent(bizContent: String?): WelvitraRequest {
        if (bizContent != null) {
            // Invalid JSON throws JSONException here; valid keys replace equal keys already in
            // params.
            val jsonParams = JSONObject(bizContent)
            jsonParams.keys().forEach { key ->
                params.put(key, jsonParams[key])
            }
        }
        return this
    }

    fun addParam(paramKey: String?, paramValue: Any?): WelvitraRequest {
        // A null key or value is skipped, so null cannot clear an existing param.
        if (paramKey != null && paramValue != null) {
            params.put(paramKey, paramValue)
        }
        return this
    }
}
