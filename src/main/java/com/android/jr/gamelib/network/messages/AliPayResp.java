/*
 * Payment reply that MessageSender decodes into Packet.payload, carrying an order id, a signed
 * order-info string and a public key.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.BaseMessage;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 调用支付宝的返回结果
 * 
 *
 */
@SignalCode(messageCode = 288403)
public class AliPayResp extends BaseMessage {
	/**
	 * Numbering starts at 2, so indices 0 and 1 are not used by this class's own fields; like the
	 * rest, the field stays null until decoded or set.
	 */
	@ByteField(index = 2, description = "payOrderId,支付的订单id标识符")
	private String payOrderId;
	@ByteField(index = 3, description = "订单信息")
	private String aliSignOrderInfo;
	@ByteField(index = 4, description = "阿里公钥")
	private String aliPublicKey;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getAliSignOrderInfo() {
		return aliSignOrderInfo;
	}

	public void setAliSignOrderInfo(String aliSignOrderInfo) {
		this.aliSignOrderInfo = aliSignOrderInfo;
	}

	public String getAliPublicKey() {
		return aliPublicKey;
	}

	public void setAliPublicKey(String aliPublicKey) {
		this.aliPublicKey = aliPublicKey;
	}

}
