/*
 * Payment request with one PayInfo as field 0; MessageSender.send takes its message code from the
 * SignalCode annotation.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.PayInfo;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 调用支付宝支付
 * 
 *
 */
@SignalCode(messageCode = 188403)
public class AliPayReq {
	@ByteField(index = 0)
	private PayInfo payInfo;

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}
}
