/*
 * SDK result for a bound Bluetooth card. On top of the base result code and message, it carries
 * the Bluetooth name, MAC, card number, bind code and Bluetooth token. Only the bind code can be
 * read back here; the other fields are set-only.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;

public class JsyktBindedBTCardResponse extends JsyktBaseResponse {
    private String btName;//蓝牙名
    private String btMac;
    private String cardNo; //卡号
    private String bindCode;// 绑定码
    private String btToken; // 蓝牙token

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public void setBtToken(String btToken) {
        this.btToken = btToken;
    }
}
