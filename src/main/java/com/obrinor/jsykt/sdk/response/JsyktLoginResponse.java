/*
 * Login result that adds a session token to the base result code and message.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;

/**
 * 登录接口响应结果
 *
 */

public class JsyktLoginResponse extends JsyktBaseResponse {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
