/*
 * Base for payment channels that ties each vendor result to the order started through startPay.
 * startPay records the order and the activity before calling pay, and cancelPay clears them.
 * onPayResult moves to the main thread, takes and clears the order, reports it once to
 * MircoPaymentManager, and then closes the activity.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.jr.gamelib.logger.JRLogger;

import java.util.Map;

/**
 * 小额支付通道基类
 * 
 * A channel implements getPayType and pay; it reports the outcome of each payment once through
 * onPayResult, which hands it to MircoPaymentManager (stored, reported to the pay server and
 * passed to the game's listener) on the main thread.
 */
public abstract class MircoPaymentChannel {

	/** platform order id of the payment in progress; null when none */
	private String tradeId;
	/**
	 * The context given to startPay; onPayResult closes it when it is a MircoPaymentActivity.
	 */
	private Context payContext;

	/**
	 * 通道初始化. The base channel needs no set-up; channels that do override this.
	 */
	public void init(Context context, Map<String, String> initParm) {
	}

	/**
	 * 支付类型，对应服务器的 realPayType
	 */
	public abstract int getPayType();

	/**
	 * 发起支付
	 * 
	 * @param ctx
	 *            the MircoPaymentActivity
	 * @param tradeId
	 *            平台订单号
	 * @param payCode
	 *            通道的计费码
	 * @param money
	 *            金额
	 * @param payParm
	 *            通道的支付参数 (JSON)
	 * @param exttendParm
	 *            通道的支付参数 as a map
	 * @param extraPrivateParm
	 *            the game's custom parameters
	 */
	public abstract void pay(Context ctx, String tradeId, String payCode, int money, String payParm,
			Map<String, String> exttendParm, Map<String, String> extraPrivateParm) throws Exception;

	/**
	 * Remembers the order, then calls pay. Used by MircoPaymentActivity.
	 */
	final void startPay(Context ctx, String tradeId, String payCode, int money, String payParm,
			Map<String, String> exttendParm, Map<String, String> extraPrivateParm) throws Exception {
		// Recorded before pay runs, so a result delivered synchronously from inside pay still
		// matches this order.
		this.tradeId = tradeId;
		this.payContext = ctx;
		pay(ctx, tradeId, payCode, money, payParm, exttendParm, extraPrivateParm);
	}

	/**
	 * Forgets the payment in progress, so a late result from the vendor is dropped.
	 */
	final void cancelPay() {
		this.tradeId = null;
		this.payContext = null;
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}

	public void onDestroy(Context context) {
	}

	/**
	 * 支付结果. Only the first result of a payment counts.
	 */
	protected void onPayResult(final boolean success, final int payAmount, final Map<String, String> customRet) {
		// Off the main thread, the call is posted again to the main looper with the same
		// arguments, so the checks below always run on one thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onPayResult(success, payAmount, customRet);
				}
			});
			return;
		}
		final String orderId = this.tradeId;
		final Context ctx = this.payContext;
		if (orderId == null) {
			JRLogger.d("pay result without payment in progress, dropped");
			return;
		}
		// Cleared before reporting, so any second result for this order finds no order and is
		// dropped.
		cancelPay();
		MircoPaymentManager.getInstance().onPayResult(orderId, success, payAmount, customRet, true);
		if (ctx instanceof MircoPaymentActivity) {
			((MircoPaymentActivity) ctx).onPayFinished();
		}
	}
}
