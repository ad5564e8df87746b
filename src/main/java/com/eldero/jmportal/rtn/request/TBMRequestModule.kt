/*
 * Forwards a gateway request from JS to GatewayClient and settles the promise with the reply.
 * requestWelvitra reads four string fields from the map and calls the gateway inside a coroutine.
 * A JSON-object reply is turned into a native map for JS, and any other reply text is passed back
 * as a plain string. Errors thrown during the call are logged and reject the promise with the
 * exception message.
 */
package com.eldero.jmportal.rtn.request

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gateway.GatewayClient
import app.log.Logger
import com.eldero.android.platform.network.utils.launch
import app.network.withMainContext
import kotlin.reflect.typeOf

class TBMRequestModule(val reactContext: ReactApplicationContext) : NativeRequestSpec(reactContext) {

    companion object {
        const val NAME = "DHRTNRequest"
    }

    override fun getName(): String = NAME

    override fun requestWelvitra(dataMap: ReadableMap?, promise: Promise?) {
        // A null dataMap rejects the promise without sending a request.
        if (dataMap == null) {
            promise?.reject("requestWelvitra: dataMap is null")
            return
        }
        dataMap?.let {
            launch {
                withMainContext {
                    try {
                        // A null value becomes an empty string, so the gateway is still called
                        // with whichever fields JS provided.
                        val appId = it.getString("appId") ?: ""
                        val interfaceId = it.getString("interfaceId") ?: ""
                        val bizContent = it.getString("bizContent") ?: ""
                        val header = it.getString("header") ?: ""
                        // Waits at most 5000 ms; a null result rejects the promise.
                        GatewayClient.invokeGateway<String>(
                            appId = appId,
                            interfaceId = interfaceId,
                            bizContent = bizContent,
                            header = header,
                            succeed = typeOf<String>(),
                            timeout = 5000L
                        )?.let { result ->
                            Logger.info("requestWelvitra: $result", "devuser")
                            try {
                                // The TypeToken keeps the Map<String, Any?> type so that Gson
                                // builds a key-to-value map; numbers come back as Double, so
                                // {"code":0} gives code → 0.0.
                                val type = object : TypeToken<Map<String, Any?>>() {}.type
                                val map: Map<String, Any?> = Gson().fromJson(result, type)
                                promise?.resolve(Arguments.makeNativeMap(map))
                            } catch (e: Exception) {
                                // A reply that is not a JSON object, such as plain text, fails to
                                // parse and is resolved unchanged as a string.
                                promise?.resolve(result)
                            }
                        } ?: promise?.reject("requestWelvitra: no result")
                    } catch (e: Throwable) {
                        // Because Throwable is caught, errors from reading the map or from the
                        // gateway call reject the promise instead of escaping the coroutine.
                        Logger.info("requestWelvitra: ${e.message}", "devuser")
                        promise?.reject(e.message)
                    }
                }
            }
        }
    }
}
