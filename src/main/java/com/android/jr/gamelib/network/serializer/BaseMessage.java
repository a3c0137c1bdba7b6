/*
 * Common head of every server response: errorCode is read as 4 bytes and errorMsg as a
 * length-prefixed string before any subclass field.
 */
package com.android.jr.gamelib.network.serializer;

/**
 * 所有服务端返回消息的基类
 * 
 * Owns indices 0 and 1; every response starts its own fields at index 2 or later.
 */
public class BaseMessage {
	/** 0 means success */
	@ByteField(index = 0)
	private int errorCode;
	@ByteField(index = 1)
	private String errorMsg;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
