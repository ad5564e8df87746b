/*
 * Result of a SEID request, adding the terminal's SEID to the base result fields.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;

/**
 * 申请seid响应参数
 *
 */

public class JsyktQuerySeidResponse extends JsyktBaseResponse {
    private String seid;// 终端SEID


    public void setSeid(String seid) {
        this.seid = seid;
    }
}
