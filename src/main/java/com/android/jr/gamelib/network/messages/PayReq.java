/*
 * Wraps one PayInfo as the only field of the request with message code 188401. The field stays
 * null until setPayInfo is called.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.PayInfo;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

@SignalCode(messageCode = 188401)
public class PayReq {

	/**支付信息*/
	@ByteField(index = 0)
	private PayInfo payInfo;

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	
}
