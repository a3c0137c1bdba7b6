/*
 * Server reply that adds the platform order id to BaseMessage's error code and message. On the
 * wire that is an int, then errorMsg, then payOrderId as length-prefixed strings, in index order
 * 0, 1, 2.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.BaseMessage;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 平台短信支付结果上报的返回 (reply to SmsPlatformPayResultReq 188602)
 *
 */
@SignalCode(messageCode = 288602)
public class SmsPlatformPayResultResp extends BaseMessage {
	/**平台订单号*/
	@ByteField(index = 2)
	private String payOrderId;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
}
