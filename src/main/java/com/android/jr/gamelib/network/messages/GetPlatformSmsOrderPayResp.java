/*
 * Holds the reply with message code 288601, which carries a platform order id, the SMS channel
 * actually used, a confirm flag and that channel's JSON settings. It extends BaseMessage and
 * numbers its own fields from index 2. The accessors store and return values with no checks.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.network.serializer.BaseMessage;

/**
 * Message code 288601 is what identifies this reply type to the serializer.
 */
@SignalCode(messageCode = 288601)
public class GetPlatformSmsOrderPayResp extends BaseMessage {
	/**平台的订单id*/
	@ByteField(index=2)
	private String payOrderId;
	/**实际调用的短信通道*/
	@ByteField(index=3)
	private byte realPayType;
	/**是否需要确认*/
	@ByteField(index=4)
	private byte confirm;
	/**realPayType对应的json配置*/
	@ByteField(index=5)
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
	/**
	 * This takes a byte, while GetSmsOrderInfoByPayCodeExtResp holds realPayType as an int, so
	 * copying a value across from that class needs a narrowing cast.
	 */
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
