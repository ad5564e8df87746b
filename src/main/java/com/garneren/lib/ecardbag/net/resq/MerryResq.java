/*
 * Gson response returning a file as Base64 text, along with its format string.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

public class MerryResq {
    @SerializedName("fileBase64Code")
    public String fileBase64Code; //文件内容（Base64）
    @SerializedName("fileFormat")
    public String fileFormat; //文件格式
}
