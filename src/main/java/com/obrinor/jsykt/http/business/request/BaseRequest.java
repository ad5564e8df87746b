/*
 * Wraps a request payload with device info, the stored session token and the app ID, all gathered
 * once in the constructor. The session ID stays null until setSessionId is called.
 */
package com.obrinor.jsykt.http.business.request;

import android.content.Context;

import com.obrinor.jsykt.util.SessionManager;
import com.obrinor.jsykt.constant.AppConstants;
import com.obrinor.jsykt.http.business.entity.DeviceInfo;

import java.io.Serializable;

/**
 * 基础请求
 * 
 *
 * @param <T>
 */
public class BaseRequest<T> implements Serializable {
	private T data;
	private String sessionId;
	private String token;
	private String appId;
	private DeviceInfo deviceInfo;

	public BaseRequest(Context context, T data) {
		this.deviceInfo = new DeviceInfo().init(context);
		this.data = data;
		this.token = SessionManager.getSession(context).getToken();
		this.appId = AppConstants.APP_ID;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
