/*
 * A Cordova plugin that lets web pages run HTTP GET or POST calls, or gateway invocations,
 * natively and hands each result back through the page's CallbackContext. execute sends the
 * "request" action to request and the "requestWelviTra" action to requestWelviTra. Each of those
 * launches a coroutine, runs its call and then shapes the reply. request parses the header and
 * parameter JSON, then awaits getRequestCall or postRequestCall on Dispatchers.IO to get a string
 * body. Both paths return JSON arrays and objects as parsed structures and any other text as plain
 * text. They report failures through success too, so neither path ever fires an error callback.
 */
package com.eldero.jmportal.business.jssdk.request

import app.async.RequestDeferred
import app.http.HttpMethod
import app.http.RequestBuilder
import app.log.LoggerHolder
import app.network.withMainContext
import com.google.gson.Gson
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import com.eldero.android.platform.network.utils.launch
import gateway.GatewayClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 用于h5调用原生方法或app传递数据给h5
 */
class RequestPlugin : CordovaPlugin() {

     fun requestWelviTra(
        appId: String,
        interfaceId: String,
        bizContent: String,
        nameSpace: Boolean,
        callbackContext: CallbackContext?
    ) {
        // The whole exchange runs in a launched coroutine, so this method returns at once and the
        // page gets its answer later, only through callbackContext.
        launch {
            withMainContext {
                try {
                    // Calls the gateway with a 5000 ms timeout and asks for the body as a String.
                    val result: String? = GatewayClient.invokeGateway(
                        appId,
                        interfaceId,
                        bizContent,
                        succeed = typeOf<String>(),
                        timeout = 5000L
                    )
                    // A null result sends no callback at all. The text is trimmed before its first
                    // character is checked, so "  [1,2]" becomes a JSONArray. Malformed JSON makes
                    // the constructor throw, and the catch below then returns the parse error
                    // message instead.
                    result?.run {
                        if (trim().startsWith("[")) {
                            callbackContext?.success(JSONArray(this))
                        }
                        else if (trim().startsWith("{")) {
                            callbackContext?.success(JSONObject(this))
                        }
                        else {
                            callbackContext?.success(this)
                        }
                    }
                } catch (t: Throwable) {
                    // 失败时同样以 success 回传错误信息
                    callbackContext?.success(t.message)
                }
            }
        }
    }

    fun request(
        url: String,
        token: String?,
        params: String?,
        type: String,
        callbackContext: CallbackContext?
    ) {
        launch {
            val gson = Gson()
            // token is read as a JSON object whose entries become request headers. Gson parses
            // into a raw HashMap, where JSON numbers come back as Double, so {"page":1} later
            // turns into the string "1.0" through toString.
            val headerMap: HashMap<*, *>? = token?.let {
                gson.fromJson(token, HashMap::class.java)
            }
            val paramMap: HashMap<*, *>? = params?.let {
                gson.fromJson(params, HashMap::class.java)
            }
            withMainContext {
                try {
                    var result: String? = null
                    if(type == "get"){
                        // The SupervisorJob in the context becomes the parent of this async
                        // instead of the launching coroutine's job. A failure inside it then shows
                        // up only through await, where the catch below handles it.
                        result = RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
                            // Parameters and headers are added inside the configuration block,
                            // which getRequestCall runs after it has set the URL, method and tag.
                            getRequestCall(url, null) {
                                paramMap?.let {
                                    for (s in it.entries) {
                                        addParam(s.key.toString(), s.value.toString())
                                    }
                                }
                                headerMap?.let {
                                    for (s in it.entries) {
                                        okHttpBuilder().addHeader(s.key.toString(), s.value.toString())
                                    }
                                }
                            }
                        }).await()
                    }else{
                        result = RequestDeferred(async(Dispatchers.IO + SupervisorJob())
                        {
                            postRequestCall(url, null) {
                                paramMap?.let {
                                    for (s in it.entries) {
                                        addParam(s.key.toString(), s.value.toString())
                                    }
                                }
                                headerMap?.let {
                                    for (s in it.entries) {
                                        // header replaces any earlier value with the same name,
                                        // while the GET branch uses addHeader, which appends.
                                        okHttpBuilder().header(s.key.toString(), s.value.toString())
                                    }
                                }
                            }
                        }).await()
                    }
                    // The same shaping as in requestWelviTra: array text, object text, or raw
                    // text. A null body sends nothing.
                    result?.run {
                        if (trim().startsWith("[")) {
                            callbackContext?.success(JSONArray(this))
                        } else if (trim().startsWith("{")) {
                            callbackContext?.success(JSONObject(this))
                        } else {
                            callbackContext?.success(this)
                        }
                    }
                } catch (t: Throwable) {
                    // 失败时同样以 success 回传错误信息
                    callbackContext?.success(t.message)
                }
            }
        }
    }

    override fun execute(
        action: String?,
        args: JSONArray?,
        callbackContext: CallbackContext?
    ): Boolean {
        return when (action) {
            "request" -> {
                args?.run {
                    val url = args.getString(0)
                    val headers = args.getString(1)
                    val bizcontent = args.getString(2)
                    // The HTTP type is taken from index 3 when there are exactly four arguments,
                    // and from index 4 when there are five or more, in which case index 3 is
                    // ignored. With fewer arguments it is "", which is not "get", so the POST
                    // branch runs.
                    val type = if(args.length() == 4){
                        args.getString(3)
                    }else if(args.length() > 4){
                        args.getString(4)
                    }else{
                        ""
                    }
                    request(url, headers, bizcontent,type, callbackContext)
                }
                // Returns true for this action even when args is null, in which case nothing is
                // launched and no callback is ever sent.
                true
            }
            "requestWelviTra" -> {
                args?.run {
                    val appId = args.getString(0)
                    val interfaceId = args.getString(1)
                    val bizContent = args.getString(2)
                    val nameSpace = args.getBoolean(3)
                    requestWelviTra(appId, interfaceId, bizContent, nameSpace, callbackContext)
                }
                true
            }
            else -> {
                // Actions other than the two handled here go to the base CordovaPlugin
                // implementation.
                super.execute(action, args, callbackContext)
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getRequestCall(url: String, tag: Any?, configBuilder: RequestBuilder.() -> Unit)
            : String {
        // Checking for cancellation before anything is built keeps a cancelled caller from
        // starting a network call.
        currentCoroutineContext().ensureActive()
        val builder = RequestBuilder()
        builder.setUrl(url)
        builder.setMethod(HttpMethod.GET)
        // The request group is the context's CoroutineExceptionHandler, which is null when the
        // context holds none.
        builder.setRequestGroup(currentCoroutineContext()[CoroutineExceptionHandler])
        builder.okHttpBuilder().tag(tag)
        // The caller's block runs after the defaults are set, so it adds its parameters and
        // headers on top of the URL, method and tag.
        builder.configBuilder()
        LoggerHolder.ensureInitialized()
        // Records String as the expected result type before the request is built.
        builder.okHttpBuilder().setKType(typeOf<String>())
        val request = builder.buildRequest()
        val call = builder.okHttpClient().newCall(request)
        // execute blocks the thread until the response arrives, which is why callers run this
        // inside async on Dispatchers.IO.
        val response = call.execute()
        try {
            // The converter comes from the finished request. Cancellation and GNetException pass
            // through unchanged, and any other conversion failure is wrapped, together with the
            // response, in a ConvertException.
            return response.request.converter().convert<Any>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: GNetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun postRequestCall(url: String, tag: Any?, configBuilder: RequestBuilder.() -> Unit)
            : String {
        // Follows the same steps as getRequestCall, except that the method is POST, so parameters
        // added by the caller go with a POST request.
        currentCoroutineContext().ensureActive()
        val builder = RequestBuilder()
        builder.setUrl(url)
        builder.setMethod(HttpMethod.POST)
        builder.setRequestGroup(currentCoroutineContext()[CoroutineExceptionHandler])
        builder.okHttpBuilder().tag(tag)
        builder.configBuilder()
        LoggerHolder.ensureInitialized()
        builder.okHttpBuilder().setKType(typeOf<String>())
        val request = builder.buildRequest()
        val call = builder.okHttpClient().newCall(request)
        val response = call.execute()
        try {
            return response.request.converter().convert<Any>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: GNetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
    }

}
