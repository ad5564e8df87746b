/*
 * Decides from the logged-in-device list whether the account is signed in on some other device.
 * The body's "data" field is parsed as a JSON array, and each entry's deviceNumber is compared
 * with the SM3 hex hash of this device's number. The first mismatch reports success "true", and no
 * mismatch reports failure 404 "false". An empty body or a parse error reports -1, and request
 * failures are forwarded as they are.
 */
package com

import app.util2.StringUtils2
import app.util2.Sm3Util
import com.eldero.android.jszwfw.utilslibrary.JLog
import appinfo.AppBuildConfig
import org.json.JSONArray
import org.json.JSONObject
import callback.ResultCallback

/**
 * 获取已登录设备列表信息
 */
class LoginEquipmentCallback(private val callback: ResultCallback<String?>?) :
    ResultCallback<String?>() {
    override fun onSuccess(result: String?) {
        JLog.d("jis", "requestOtherDeviceLogin.onSuccess=$result")
        if (null != callback) {
            if (!StringUtils2.isEmpty(result)) {
                try {
                    val jsonObject = JSONObject(result!!)
                    val retcode = jsonObject.optString("retcode", "-1")
                    val msg = jsonObject.optString("msg", "认证失败")
                    // A missing data field gives an empty string, which JSONArray rejects, so that
                    // case ends in the -1 parse-error branch.
                    val json = jsonObject.optString("data", "")
                    val jsonArray = JSONArray(json)
                    // The comparison is against this hashed form, so a server entry matches this
                    // device only if it holds the same SM3 hex string.
                    val curDeviceNumber =
                        Sm3Util.sm3Hex(AppBuildConfig.DeviceInfo.getDeviceNumber())
                    JLog.d(
                        "jis",
                        "requestOtherDeviceLogin.onSuccess, curDeviceNumber= $curDeviceNumber"
                    )
                    val count = jsonArray.length()
                    for (i in 0 until count) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // getString throws when an entry lacks deviceNumber, which also lands in
                        // the parse-error branch. For example, entries [own hash, other] stop at
                        // index 1 with "true".
                        val deviceNumber = jsonObject.getString("deviceNumber")
                        if (curDeviceNumber != deviceNumber) {
                            //如果deviceNumber数组中有不同于当前设备的，则存在其它设备登录
                            JLog.d(
                                "jis",
                                "requestOtherDeviceLogin.onSuccess, deviceNumber" + i + "= " + deviceNumber
                            )
                            callback.onSuccess("true")
                            return
                        }
                    }
                    // Reached for an empty array or for one holding only this device's hash.
                    callback.onFail(404, "false")
                } catch (e: Exception) {
                    callback.onFail(-1, "数据解析有误，请稍后再试！")
                    e.printStackTrace()
                }
            } else {
                callback.onFail(-1, "数据返回有误，请稍后再试！")
            }
        }
    }

    override fun onFail(code: Int, errMsg: String?) {
        JLog.d("jis", "requestOtherDeviceLogin.errMsg=$errMsg")
        callback?.onFail(code, errMsg)
    }


}
