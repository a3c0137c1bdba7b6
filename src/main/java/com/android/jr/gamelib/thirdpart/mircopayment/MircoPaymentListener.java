package com.android.jr.gamelib.thirdpart.mircopayment;

/**
 * 微支付结果回调，在主线程调用
 * 
 */
public interface MircoPaymentListener {
	/**
	 * @param code
	 *            50: 支付成功, 49: 支付失败
	 * @param result
	 *            支付结果；输入参数错误时为 null
	 */
	public void onPayEvent(int code, MircoPaymentResult result);
}
