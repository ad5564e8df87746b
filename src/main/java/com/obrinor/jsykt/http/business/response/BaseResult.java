/*
 * Holds a response's code, message and typed data payload. Only getters are declared, so nothing
 * in this class sets these fields.
 */
package com.obrinor.jsykt.http.business.response;

import java.io.Serializable;

/**
 * <p>
 * Json响应基类
 * </p>
 * 
 *
 * @param <T>
 */
public class BaseResult<T> implements Serializable {
	private String code;
	private String message;
	private T data;

	public T getData() {
		return data;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
