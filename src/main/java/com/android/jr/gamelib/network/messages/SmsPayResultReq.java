/*
 * Builds the request with message code 126003, which reports an SMS payment's outcome. It carries
 * the server order id, the amount paid, a delivery status byte and an external return code at
 * indices 0 to 3. SmsPlatformPayResultReq carries the same four indices plus a result message at
 * index 4.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

@SignalCode(messageCode = 126003)
public class SmsPayResultReq {
	
	/**服务器端订单Id*/
	@ByteField(index = 0)
	private String  OrderId;
	
	/**支付金额*/
	@ByteField(index = 1)
	private int realPayAmount;
	

	/**短信下发状态*/
	@ByteField(index = 2)
	private byte payStatus;

	/**外部返回码*/
	@ByteField(index = 3)
	private String externalRetCode;

	public String getOrderId() {
		return OrderId;
	}

	/**
	 * The field is named OrderId with a capital letter, so the parameter does not shadow it and no
	 * this prefix is needed.
	 */
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public int getRealPayAmount() {
		return realPayAmount;
	}

	public void setRealPayAmount(int realPayAmount) {
		this.realPayAmount = realPayAmount;
	}

	public byte getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(byte payStatus) {
		this.payStatus = payStatus;
	}

	public String getExternalRetCode() {
		return externalRetCode;
	}

	public void setExternalRetCode(String externalRetCode) {
		this.externalRetCode = externalRetCode;
	}

	

}
