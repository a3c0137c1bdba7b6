/*
 * Builds the request with message code 188602, which reports an SMS payment result against a
 * platform order id. It sends the amount, a delivery status byte, an external return code and a
 * result message at indices 0 to 4. It has no base class and no field is initialised, so unset
 * fields stay null or zero.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

@SignalCode(messageCode = 188602)
public class SmsPlatformPayResultReq {

	
	/**平台订单号*/
	@ByteField(index = 0)
	private String payOrderId;
	
	/**支付金额*/
	@ByteField(index = 1)
	private int realPayAmount;
	

	/**短信下发状态*/
	@ByteField(index = 2)
	private byte payStatus;

	/**外部返回码*/
	@ByteField(index = 3)
	private String externalRetCode;
	
	/**短信发送结果信息*/
	@ByteField(index = 4)
	private String resultMsg;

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

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	/**
	 * These accessors come last even though payOrderId has index 0: the ByteField index, not the
	 * order of declaration, gives each field its number.
	 */
	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

}
