/*
 * Payment reply carrying an order id and a payment string, decoded as the payload of a received
 * Packet.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.BaseMessage;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 调用当乐支付
 * 
 *
 */
@SignalCode(messageCode = 288404)
public class DanglePayResp extends BaseMessage {
	/**
	 * This class's own fields start at index 2; both are null until decoding or a setter fills
	 * them.
	 */
	@ByteField(index = 2, description = "payOrderId,支付的订单id标识符")
	private String payOrderId;
	@ByteField(index = 3, description = "当乐支付字符串")
	private String dangLePayVerString;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getDangLePayVerString() {
		return dangLePayVerString;
	}

	public void setDangLePayVerString(String dangLePayVerString) {
		this.dangLePayVerString = dangLePayVerString;
	}

}
