/*
 * SMS payment request carrying terminal info, the app's order and user ids, an amount and a pay
 * type. It has the same field layout as the extended request minus parameterJson, and
 * MessageSender finds its own message code through the SignalCode annotation.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;

/**
 * 综合版的短信支付请求
 * 
 *
 */
@SignalCode(messageCode = 188601)
public class GetPlatformSmsOrderPayReq {
	/**
	 * No field has a default, so terminalInfo and the strings are null and the ints 0 until their
	 * setters run; indices 0 to 4 leave no gaps.
	 */
	@ByteField(index = 0)
	private TerminalInfo terminalInfo;
	@ByteField(index = 1)
	private String appOrderId;
	@ByteField(index = 2)
	private String appUserId;
	@ByteField(index = 3)
	private int requestPayAmount;
	@ByteField(index = 4)
	private int payType;

	public TerminalInfo getTerminalInfo() {
		return terminalInfo;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public int getRequestPayAmount() {
		return requestPayAmount;
	}

	public void setRequestPayAmount(int requestPayAmount) {
		this.requestPayAmount = requestPayAmount;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
