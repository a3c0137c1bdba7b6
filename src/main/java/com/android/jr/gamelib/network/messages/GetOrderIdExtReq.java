/*
 * Order request sent through MessageSender. It carries terminal info, product and pay codes, the
 * amount, the quantity and a byte list of the pay types the client supports.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;

/**
 * 客户端与服务器建立连接后的请求一个订单
 * 
 *
 */
@SignalCode(messageCode = 126004)
public class GetOrderIdExtReq {
	/**
	 * Defaults keep the object fields non-null (an empty TerminalInfo and empty strings) until a
	 * setter replaces them; the two ints start at 0.
	 */
	@ByteField(index = 0)
	private TerminalInfo termInfo = new TerminalInfo();
	@ByteField(index = 1)
	private String productId = "";
	@ByteField(index = 2)
	private String internalPayCode = "";
	@ByteField(index = 3)
	private String externalPayCode = "";
	@ByteField(index = 4)
	private int requestPayAmount;
	@ByteField(index = 5)
	private int quantity;
	/**
	 * Index 6 is not used by this class; the byte list has no initializer and is null until
	 * setClientSupportPayTypeList is called.
	 */
	@ByteField(index = 7)
	private byte[] clientSupportPayTypeList;

	public TerminalInfo getTermInfo() {
		return termInfo;
	}

	public void setTermInfo(TerminalInfo termInfo) {
		this.termInfo = termInfo;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getInternalPayCode() {
		return internalPayCode;
	}

	public void setInternalPayCode(String internalPayCode) {
		this.internalPayCode = internalPayCode;
	}

	public String getExternalPayCode() {
		return externalPayCode;
	}

	public void setExternalPayCode(String externalPayCode) {
		this.externalPayCode = externalPayCode;
	}

	public int getRequestPayAmount() {
		return requestPayAmount;
	}

	public void setRequestPayAmount(int requestPayAmount) {
		this.requestPayAmount = requestPayAmount;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public byte[] getClientSupportPayTypeList() {
		return clientSupportPayTypeList;
	}

	public void setClientSupportPayTypeList(byte[] clientSupportPayTypeList) {
		this.clientSupportPayTypeList = clientSupportPayTypeList;
	}

}
