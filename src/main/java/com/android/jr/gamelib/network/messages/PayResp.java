/*
 * Holds the reply with message code 288401, which matches PayReq's 188401 apart from the leading
 * digit. It extends BaseMessage and carries a pay order id, a short money type and a JSON reply
 * string from index 2 onward.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.network.serializer.BaseMessage;

@SignalCode( messageCode = 288401)
public class PayResp extends BaseMessage {
	
	/**payOrderId,支付的订单id标识符*/
	@ByteField(description="payOrderId,支付的订单id标识符",index=2)
	private String payOrderId;
	/**moneyType,支付类型*/
	@ByteField(description="moneyType,支付类型",index=3)
	private short moneyType;


	/**payJson,Json的回复*/
	@ByteField(description="payJson,Json的回复",index=4)
	private String payJson;
	
	public String getPayOrderId() {
		return payOrderId;
	}
	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	/**
	 * moneyType is a short, so it holds only values from -32768 to 32767.
	 */
	public short getMoneyType() {
		return moneyType;
	}
	public void setMoneyType(short moneyType) {
		this.moneyType = moneyType;
	}
	public String getPayJson() {
		return payJson;
	}
	public void setPayJson(String payJson) {
		this.payJson = payJson;
	}

}
