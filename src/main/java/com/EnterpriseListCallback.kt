/*
 * Adapts the enterprise-list response for the caller: a non-empty body becomes "1" if it contains
 * the text "data" and "0" otherwise. An empty body becomes failure -1, and request failures pass
 * through unchanged.
 */
package com

import app.util2.StringUtils2
import com.eldero.android.jszwfw.utilslibrary.JLog
import callback.ResultCallback

/**
 * 获取关联企业信息
 */
class EnterpriseListCallback(val callback: ResultCallback<String?>?) :
    ResultCallback<String?>() {
    override fun onSuccess(result: String?) {
        JLog.d("jis", "requestCompanyList.onSuccess=$result")
        if (null != callback) {
            if (!StringUtils2.isEmpty(result)) {
                // This is a plain substring test, not JSON parsing, so "data" anywhere in the body
                // yields "1".
                if (result!!.contains("data")) {
                    callback.onSuccess("1")
                } else {
                    callback.onSuccess("0")
                }
            } else {
                callback.onFail(-1, "数据返回有误，请稍后再试！")
            }
        }
    }

    override fun onFail(code: Int, errMsg: String?) {
        JLog.d("jis", "requestCompanyList.errMsg=$errMsg")
        callback?.onFail(code, errMsg)
    }

}
