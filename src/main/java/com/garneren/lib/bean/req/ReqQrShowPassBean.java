/*
 * Gson request body that carries a message string and an authType which stays "OL" unless
 * reassigned.
 */
package com.garneren.lib.bean.req;

import com.google.gson.annotations.SerializedName;

public class ReqQrShowPassBean {

  @SerializedName("message")
  public String message;

  @SerializedName("authType")
  public String authType = "OL";

  public ReqQrShowPassBean(String message) {
    this.message = message;
  }
}
