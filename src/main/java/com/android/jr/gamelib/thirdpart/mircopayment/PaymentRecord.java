/*
 * One stored payment result: a row id, the platform pay order id, amount, status, a return code
 * and a signature. sign stores a digest of the other fields, and verifySignature recomputes it and
 * compares. A record whose fields changed after signing, in memory or in the database, therefore
 * fails the check.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import com.android.jr.gamelib.util.DigestUtil;

import java.security.NoSuchAlgorithmException;

/**
 * 支付事件数据类
 *
 */
final class PaymentRecord {
	private String orderId; 
	private String payOrderId;
	private int realPayAmount;
	private int payStatus;
	private String externalRetCode;
	private String signature;
	
	/**
	 * String fields start empty rather than null, so an unset field adds nothing to the signature
	 * input instead of the text "null".
	 */
	public PaymentRecord(){
		this.orderId = "";
		this.payOrderId = "";
		this.externalRetCode = "";
		this.signature = "";
	}

	protected final String getOrderId() {
		return orderId;
	}

	protected final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	protected final String getPayOrderId() {
		return payOrderId;
	}

	protected final void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	protected final int getRealPayAmount() {
		return realPayAmount;
	}

	protected final void setRealPayAmount(int realPayAmount) {
		this.realPayAmount = realPayAmount;
	}

	protected final int getPayStatus() {
		return payStatus;
	}

	protected final void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	protected final String getExternalRetCode() {
		return externalRetCode;
	}

	protected final void setExternalRetCode(String externalRetCode) {
		this.externalRetCode = externalRetCode;
	}

	protected final String getSignature() {
		return signature;
	}

	protected final void setSignature(String signature) {
		this.signature = signature;
	}
	
	protected final void sign(){
		this.signature = this.computeSignature();
	}
	
	protected final boolean verifySignature(){
		String str = this.computeSignature();
		return str.equals(this.signature);
	}

	private String computeSignature() {
		// Fields are joined without separators: amount 10 and status 1 add "101" to the input.
		StringBuilder builder = new StringBuilder()
		.append(this.orderId)
		.append(this.payOrderId)
		.append(this.realPayAmount)
		.append(this.payStatus)
		.append(this.externalRetCode);
		String value = builder.toString();
		String ret = "";
		try {
			// getBytes uses the platform default charset, so the digest input depends on it for
			// non-ASCII ids.
			byte[] arr = DigestUtil.digest(value.getBytes());
			ret = DigestUtil.toHex(arr);
		} catch (NoSuchAlgorithmException e) {
		}		
		// If the digest algorithm is missing, the signature is the empty string; a record signed
		// that way still verifies, because both sides compute "".
		return ret;		
	}
	
}
