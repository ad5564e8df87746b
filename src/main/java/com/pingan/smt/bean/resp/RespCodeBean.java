/*
 * Holds only the message string of a JSON reply, and any other keys are ignored.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class RespCodeBean {
    @SerializedName("message")
    public String message;
}
