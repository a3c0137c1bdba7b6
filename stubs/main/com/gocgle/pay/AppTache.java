/*
 * Stand-in for the YPay billing SDK's entry class com.gocgle.pay.AppTache, which cannot be had.
 * Only the members that com.android.jr.payment.YPayChannel calls exist.
 * It never charges anything: every requestPay answers UNPAID (what 1, is_success=false) on the
 * given handler, unless a test has called setPaidForTest(true); then it answers paid with the
 * requested money as real_price.
 */
package com.gocgle.pay;

import android.content.Context;
import android.os.Handler;

public class AppTache {

	private static AppTache instance;

	/** Only tests set it. */
	private static boolean testPaid = false;

	public static synchronized AppTache getInstance() {
		if (instance == null) {
			instance = new AppTache();
		}
		return instance;
	}

	/** For tests only: true makes the following payments answer paid. */
	public static void setPaidForTest(boolean paid) {
		testPaid = paid;
	}

	/**
	 * Value of key in a "key=value&key=value" result; "" when the result or the key is missing.
	 */
	public static String getValue(String result, String key) {
		if (result == null || key == null) {
			return "";
		}
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(key)) {
				return pair.substring(eq + 1);
			}
		}
		return "";
	}

	/** Nothing to resume in the stand-in. */
	public static void onResume(Context context) {
	}

	/**
	 * Answers on handler with what 1 and a "key=value&..." string (is_success, real_price,
	 * user_order_id, error_code, error_msg).
	 */
	public void requestPay(boolean showDialog, int money, int quantity, String goodsId, String goodsName,
			String userOrderId, Handler handler, String appId, String appName, String channelId,
			String reserved1, String reserved2, String payParm) {
		if (handler == null) {
			return;
		}
		String result = testPaid
				? "is_success=true&real_price=" + money + "&user_order_id=" + userOrderId + "&error_code=0&error_msg="
				: "is_success=false&real_price=0&user_order_id=" + userOrderId + "&error_code=1&error_msg=unpaid";
		handler.sendMessage(handler.obtainMessage(1, result));
	}
}
