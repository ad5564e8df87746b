/*
 * Gson-mapped request for binding a QR login auth code, carrying the app id, auth code, user token
 * and action.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class ReqBindAuthCodeBean {
	@SerializedName("appId")
	public String appId;
	@SerializedName("authCode")
	public String authCode;
	@SerializedName("token")
	public String token;
	@SerializedName("action")
	public String action;
}
