package com.pingan.business.auth.module.webview;

/** An answer to a page's bridge call: the call's id, a RespCode, a message and the data. */
public class WebResponse {
    public String id;
    public int code;
    public String msg;
    public Object data;
}
