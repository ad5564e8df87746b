/*
 * Gson-mapped result of reading an authorization QR code. needCert and needLogin arrive as
 * strings, not booleans, so callers must compare text.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespAuthQrCodeBean implements Serializable{

	@SerializedName("appId")
	public String appId;

	@SerializedName("authCode")
	public String authCode;

	@SerializedName("appName")
	public String appName;

	@SerializedName("needCert")
	public String needCert;

	@SerializedName("needLogin")
	public String needLogin;

	@SerializedName("type")
	public String type;
}
