/*
 * Holds the reply with message code 288606 to GetSmsOrderInfoByPayCodeExtReq. It carries the
 * platform order id, the channel chosen, that channel's pay code and amount, a dialog message, a
 * ready flag, a pay policy byte and a JSON string of per-channel settings. It extends BaseMessage,
 * and its fields start at index 3, so this class puts no field at index 0, 1 or 2. The accessors
 * store and return values with no checks.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.network.serializer.BaseMessage;

@SignalCode(messageCode = 288606)
public class GetSmsOrderInfoByPayCodeExtResp extends BaseMessage {
	/**平台的订单id*/
	@ByteField(index=3)
	private String payOrderId;
	/**实际调用的短信通道*/
	@ByteField(index=4)
	private int realPayType;
	/**realPayType对应的计费码值*/
	@ByteField(index=5)
	private String thirdPayCode;
	/**返回JoyPayCode相应的金额*/
	@ByteField(index=6)
	private int payAmount;
	/**
	 * The indices here run from 3 to 10 with no gap, and index 7 must not clash with any other
	 * ByteField index in this class.
	 */
	@ByteField(index=7)
	private String dialogMsg;
	/**计费码信息是否ready*/
	@ByteField(index=8)
	private byte confirm;
	/**支付策略，决定是否需要确认后再支付*/
	@ByteField(index=9)
	private byte payPolicy;
	/**各种支付方式对应的JSON串*/
	@ByteField(index=10)
	private String realPayTypeJson; 
	
	public String getPayOrderId() {
		return payOrderId;
	}
	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	public int getRealPayType() {
		return realPayType;
	}
	public void setRealPayType(int realPayType) {
		this.realPayType = realPayType;
	}
	public String getThirdPayCode() {
		return thirdPayCode;
	}
	public void setThirdPayCode(String thirdPayCode) {
		this.thirdPayCode = thirdPayCode;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public String getDialogMsg() {
		return dialogMsg;
	}
	public void setDialogMsg(String dialogMsg) {
		this.dialogMsg = dialogMsg;
	}
	public byte getConfirm() {
		return confirm;
	}
	public void setConfirm(byte confirm) {
		this.confirm = confirm;
	}
	public byte getPayPolicy() {
		return payPolicy;
	}
	public void setPayPolicy(byte payPolicy) {
		this.payPolicy = payPolicy;
	}
	public String getRealPayTypeJson() {
		return realPayTypeJson;
	}
	public void setRealPayTypeJson(String realPayTypeJson) {
		this.realPayTypeJson = realPayTypeJson;
	}
}
