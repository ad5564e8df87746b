/*
 * Runs push-server requests through PushApi2 in background coroutines and reports each outcome
 * through a callback. Every public method launches its work and returns at once. Inside each
 * launch, exceptions are caught, logged by handleException and turned into a false or null result.
 * The token methods share PushConfig state: TOKEN, ALIAS and the sendTokenIsSuccess flag decide
 * whether a send can be skipped. That state is updated right after the launch, not after the
 * reply. Callbacks run on an IO thread, except in findMessage, which switches to Main.
 */
package com.eldero.android.jms.push

import app.push.api.PushApi2
import com.google.gson.JsonSyntaxException
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

internal object NetworkController {
    private const val TAG = "NetworkController"

    /**
     * The scope has a plain Job, not a supervisor, so each launched block catches Exception
     * itself. An exception escaping one block would cancel the scope for every later call. Nothing
     * in this object cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * 处理异常
     * @param e Exception
     * @return Unit
     */
    private fun handleException(e: Exception) {
        // Branch order matters because the first matching type wins. ConnectException,
        // PortUnreachableException and NoRouteToHostException come before their superclass
        // SocketException. JsonSyntaxException and HttpException come before RuntimeException. For
        // example, a refused connection logs as ConnectException, not SocketException. Nothing is
        // rethrown.
        when (e) {
            is HttpException -> {
                // code() is the HTTP status and message() is its status text, so a 404 logs with
                // both.
                JmsLog.e(TAG, "HttpException: ${e.code()}, ${e.message()}")
            }
            is ConnectException -> {
                JmsLog.e(TAG, "ConnectException: ${e.message}")
            }
            is JsonSyntaxException -> {
                JmsLog.e(TAG, "JsonSyntaxException: ${e.message}")
            }
            is SocketTimeoutException -> {
                JmsLog.e(TAG, "SocketTimeoutException: ${e.message}")
            }
            is SSLHandshakeException -> {
                JmsLog.e(TAG, "SSLHandshakeException: ${e.message}")
            }
            is UnknownHostException -> {
                JmsLog.e(TAG, "UnknownHostException: ${e.message}")
            }
            is UnknownServiceException -> {
                JmsLog.e(TAG, "UnknownServiceException: ${e.message}")
            }
            is URISyntaxException -> {
                JmsLog.e(TAG, "URISyntaxException: ${e.message}")
            }
            is MalformedURLException -> {
                JmsLog.e(TAG, "MalformedURLException: ${e.message}")
            }
            is ProtocolException -> {
                JmsLog.e(TAG, "ProtocolException: ${e.message}")
            }
            is PortUnreachableException -> {
                JmsLog.e(TAG, "PortUnreachableException: ${e.message}")
            }
            is NoRouteToHostException -> {
                JmsLog.e(TAG, "NoRouteToHostException: ${e.message}")
            }
            is SocketException -> {
                JmsLog.e(TAG, "SocketException: ${e.message}")
            }
            is HttpRetryException -> {
                JmsLog.e(TAG, "HttpRetryException: ${e.message}")
            }
            is RuntimeException -> {
                JmsLog.e(TAG, "RuntimeException: ${e.message}")
            }
            else -> {
                JmsLog.e(TAG, "Unknown Exception: ${e.message}")
            }
        }
    }

    /**
     * 从服务器删除token及alias
     * @param alias 用户唯一标识
     * @param deviceType 设备类型
     * @param callback 返回是否成功
     */
    fun deleteRegTokenAndAliasFromServer(
        alias: String,
        deviceType: PushDevice,
        callback: (Boolean) -> Unit
    ) {
        val token = PushConfig.TOKEN
        // An empty token ends the call here and reports failure to the callback. The stored alias is
        // also left untouched.
        if(token.isEmpty()) {
            JmsLog.e(TAG, "deleteRegTokenAndAliasFromServer: token is null")
            callback(false)
            return
        }
        JmsLog.i(TAG, "deleteRegTokenAndAliasFromServer: token = $token, alias = $alias, deviceType = $deviceType")
        // The callback runs on the IO thread, not the caller's thread.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val bean = PushApi2.reportTokenStatus(token, alias, deviceType, false, "")
                callback(bean.success)
            } catch (e: Exception) {
                callback(false)
                handleException(e)
            }
        }
        // The alias is cleared as soon as the request is launched, whether or not the delete
        // succeeds. Because sendRegTokenAndAliasToServer compares against ALIAS, the next send of
        // the same alias goes to the server instead of being skipped.
        PushConfig.ALIAS = ""
    }

    /**
     * 查找消息
     * @param userId 用户唯一标识
     * @param callback 返回消息JSON，失败时为 null
     */
    fun findMessage(
        userId: String,
        callback: (String?) -> Unit
    ) {
        // No dispatcher is given, so this runs on the scope's IO dispatcher.
        coroutineScope.launch {
            // 失败时保持为 null
            var jsonObject: String? = null
            try {
                val message = PushApi2.findMessage(userId, false, "")
                jsonObject = message
            } catch (e: Exception) {
                handleException(e)
            }

            // 切换到主线程调用回调
            withContext(Dispatchers.Main) {
                callback(jsonObject)
            }
        }
    }

    /**
     * 修改通知状态
     * @param userId 用户唯一标识
     * @param notifyState 通知状态
     */
    fun modifyNotifyState(
        userId: String,
        notifyState: String
    ) {
        // The caller gets no result; a failure is only logged.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                PushApi2.updateNotifyState(userId, notifyState)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 主动推送消息
     * @param iid 消息标识
     * @param touchCode touchCode
     */
    fun pushMessage(
        iid: String,
        touchCode: String
    ) {
        // Fire-and-forget: the response is ignored and errors are only logged.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                PushApi2.pushMessage(iid, touchCode, false, "")
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 上报消息点击信息给服务器
     * @param msgId 消息id
     * @param pushType 推送平台
     * @param equipmentType 设备类型
     */
    fun sendMsgClickToServer(
        msgId: String,
        pushType: String,
        equipmentType: String,
        callback: (success: Boolean, code: Long, message: String) -> Unit
    ) {
        JmsLog.i(TAG, "sendMsgClickToServer: msgId = $msgId, pushType = $pushType, equipmentType = $equipmentType")
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val bean = PushApi2.reportMsgClick(msgId, pushType, equipmentType, false, "")
                // Success reports code 0 and an empty message. A rejection passes on the server's
                // code and message.
                if(bean.success) {
                    callback(true, 0, "")
                } else {
                    callback(false, bean.code.toLong(), bean.message)
                }
            } catch (e: Exception) {
                // An exception also reports code 0 and an empty message, so the callback can only
                // tell it from a rejection by the code.
                callback(false, 0, "")
                handleException(e)
            }
        }
    }

    /**
     * token注册成功后上传给服务器
     * @param token 推送token
     * @param alias 用户唯一标识
     * @param deviceType 设备类型
     */
    fun sendRegTokenAndAliasToServer(
        token: String = PushConfig.TOKEN,
        alias: String,
        deviceType: PushDevice,
        errorMsg: String? = null,
        callback: (Boolean) -> Unit
    ) {
        JmsLog.i(TAG, "sendRegTokenAndAliasToServer: token = $token, alias = $alias, deviceType = $deviceType")
        // The network is skipped only when the token is non-empty, both token and alias match the
        // cached values, and the last send succeeded. Then the callback runs at once on the
        // caller's thread. Example: a repeat call with token "t" and alias "a" after a successful
        // send returns true without a request. A call with a new alias goes to the server.
        if(token.isNotEmpty() && token == PushConfig.TOKEN && alias == PushConfig.ALIAS && PushConfig.sendTokenIsSuccess) {
            callback(true)
        } else {
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    // The flag is written only when the reply arrives. A second call made before
                    // then still sees the old flag and sends again.
                    val bean = PushApi2.sendTokenWithUser(token, alias, deviceType, errorMsg, false, "")
                    // This flag is shared with sendRegTokenToServer. A rejected send clears it, so
                    // the next call with the same token retries. An exception clears it as well.
                    PushConfig.sendTokenIsSuccess = bean.success
                    callback(bean.success)
                } catch (e: Exception) {
                    PushConfig.sendTokenIsSuccess = false
                    callback(false)
                    handleException(e)
                }
            }
        }

        // The token is cached before the reply arrives, even if the send later fails. An empty
        // token never overwrites the cached one.
        if(token.isNotEmpty()) {
            PushConfig.setPushToken(deviceType, token)
        }
        if(alias.isNotEmpty()) {
            // An empty alias keeps the previous ALIAS, so it cannot clear a stored alias. Only
            // deleteRegTokenAndAliasFromServer does that.
            PushConfig.ALIAS = alias
        }
    }

    /**
     * token注册成功后上传给服务器
     * @param token 推送token
     * @param deviceType 设备类型
     */
    fun sendRegTokenToServer(
        token: String,
        deviceType: PushDevice,
        errorMsg: String? = null,
        callback: (Boolean) -> Unit
    ) {
        JmsLog.i(TAG, "sendRegTokenToServer: token = $token, deviceType = $deviceType")
        // This check ignores the alias. A success here also sets the shared flag, so a later
        // sendRegTokenAndAliasToServer with the same token skips the request whenever its alias
        // equals the cached ALIAS.
        if(token.isNotEmpty() && token == PushConfig.TOKEN && PushConfig.sendTokenIsSuccess) {
            callback(true)
        } else {
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    // A rejected reply clears the shared flag, so the next call with the same
                    // token is sent again.
                    val bean = PushApi2.requestSendToken(token, deviceType, errorMsg, false, "")
                    PushConfig.sendTokenIsSuccess = bean.success
                    callback(bean.success)
                } catch (e: Exception) {
                    PushConfig.sendTokenIsSuccess = false
                    callback(false)
                    handleException(e)
                }
            }
        }

        // As in the alias variant, the token is cached at launch time, whatever the server later
        // answers.
        if(token.isNotEmpty()) {
            PushConfig.setPushToken(deviceType, token)
        }
    }

    /**
     * 修改消息点击状态
     * @param iid 消息标识
     * @param touchCode touchCode
     */
    fun updateTouchState(
        iid: String,
        touchCode: String
    ) {
        // Fire-and-forget: there is no callback, and failures are only logged.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                PushApi2.updateTouchState(iid, touchCode, false, "")
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }
}
