/*
 * Reply to the extended SMS payment request, carrying the payment order id, the pay type actually
 * used, a confirm byte and that pay type's JSON configuration string.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.BaseMessage;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 综合版的短信支付返回
 * 
 *
 */
@SignalCode(messageCode = 288605)
public class GetPlatformSmsOrderPayExtResp extends BaseMessage {
	/**
	 * This class's own fields start at index 2; the strings stay null and the bytes 0 until
	 * decoded or set.
	 */
	@ByteField(index = 2)
	private String payOrderId;
	@ByteField(index = 3)
	private byte realPayType;
	@ByteField(index = 4)
	private byte confirm;
	/**
	 * Kept as an unparsed string; callers that need its values have to parse it themselves.
	 */
	@ByteField(index = 5)
	private String realPayTypeJsonConfig;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public byte getRealPayType() {
		return realPayType;
	}

	public void setRealPayType(byte realPayType) {
		this.realPayType = realPayType;
	}

	public String getRealPayTypeJsonConfig() {
		return realPayTypeJsonConfig;
	}

	public void setRealPayTypeJsonConfig(String realPayTypeJsonConfig) {
		this.realPayTypeJsonConfig = realPayTypeJsonConfig;
	}

	public byte getConfirm() {
		return confirm;
	}

	public void setConfirm(byte confirm) {
		this.confirm = confirm;
	}

}
