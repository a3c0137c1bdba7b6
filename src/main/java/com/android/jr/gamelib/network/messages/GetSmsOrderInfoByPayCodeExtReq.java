/*
 * Builds the request with message code 188606, which asks for SMS order details by pay code. It
 * sends terminal info, the app's order and user ids, the pay code, the pay types the client
 * supports and a reserved JSON string. Unlike the response classes, it has no base class and
 * numbers its fields from index 0. No field is initialised, so each one stays null until its
 * setter is called.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;

/**
 * This code differs from GetSmsOrderInfoByPayCodeExtResp's 288606 only in the leading digit.
 */
@SignalCode(messageCode = 188606)
public class GetSmsOrderInfoByPayCodeExtReq {
	@ByteField(index = 0)
	private TerminalInfo terminalInfo;
	
	@ByteField(index = 1)
	private String appOrderId;

	@ByteField(index = 2)
	private String appUserId;

	@ByteField(index = 3)
	private String joyPayCode;

	/**
	 * The array is kept by reference: the setter stores the caller's array and the getter returns
	 * that same array, so later edits to it change what this request holds.
	 */
	@ByteField(index = 4)
	private int[] clientSupportPayTypeList;

	@ByteField(index = 5)
	private String jsonReserved;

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

	public String getJoyPayCode() {
		return joyPayCode;
	}

	public void setJoyPayCode(String joyPayCode) {
		this.joyPayCode = joyPayCode;
	}

	public int[] getClientSupportPayTypeList() {
		return clientSupportPayTypeList;
	}

	public void setClientSupportPayTypeList(int[] clientSupportPayTypeList) {
		this.clientSupportPayTypeList = clientSupportPayTypeList;
	}

	public String getJsonReserved() {
		return jsonReserved;
	}

	public void setJsonReserved(String jsonReserved) {
		this.jsonReserved = jsonReserved;
	}

}
