/*
 * Reply to the order request, carrying the order id, a callback URL and three single-byte
 * settings.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.BaseMessage;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 请求订单的返回值
 * 
 *
 */
@SignalCode(messageCode = 226004)
public class GetOrderIdExtResp extends BaseMessage {
	/**
	 * This class's own fields start at index 2 and have no defaults, so the strings are null and
	 * the bytes 0 until decoded or set.
	 */
	@ByteField(index = 2)
	private String orderId;
	@ByteField(index = 3)
	private String callBackUrl;
	/**
	 * realPayType, confirm and payPolicy are single bytes, so each holds a value from -128 to 127.
	 */
	@ByteField(index = 4)
	private byte realPayType;
	@ByteField(index = 5)
	private byte confirm;
	@ByteField(index = 6)
	private byte payPolicy;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public byte getRealPayType() {
		return realPayType;
	}

	public void setRealPayType(byte realPayType) {
		this.realPayType = realPayType;
	}

	public byte getConfirm() {
		return confirm;
	}

	public void setConfirm(byte confirm) {
		this.confirm = confirm;
	}

	public byte getPayPolicy() {
		return payPolicy;
	}

	public void setPayPolicy(byte payPolicy) {
		this.payPolicy = payPolicy;
	}

}
