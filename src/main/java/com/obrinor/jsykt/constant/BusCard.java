/*
 * Lists card kinds, each pairing a type ("issue" or "nfc") with a six-digit code; only the code is
 * exposed through a getter.
 */
package com.obrinor.jsykt.constant;

public enum BusCard{

    LntIssueCard("issue","000001"),
    LntNfcCard("nfc","000002"),
    /**江苏通**/
    JstIssueCard("issue","001001"),
    JstNfcCard("nfc","001002");
    private String code;
    private String type;
    BusCard(String type,String code){
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }
}
