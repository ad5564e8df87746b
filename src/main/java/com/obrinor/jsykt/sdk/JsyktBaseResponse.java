/*
 * Carries the result code and message shared by the SDK response types. Both are set through
 * setters, and no getters are declared here.
 */
package com.obrinor.jsykt.sdk;

import java.io.Serializable;

/**
 * 基础其他结果
 */

public class JsyktBaseResponse implements Serializable {
    private String resultCode;
    private String resultMsg;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
