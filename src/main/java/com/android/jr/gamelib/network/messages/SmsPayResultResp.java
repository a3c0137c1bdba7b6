/*
 * Holds the reply with message code 226003, which matches SmsPayResultReq's 126003, and carries
 * only the order id at index 2.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.network.serializer.BaseMessage;

@SignalCode(messageCode = 226003)
public class SmsPayResultResp extends BaseMessage {

	@ByteField(index = 2)
	private String  OrderId;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

}
