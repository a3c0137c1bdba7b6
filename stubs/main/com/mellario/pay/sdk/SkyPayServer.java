/*
 * Stand-in for the SkyPay billing SDK's entry class com.mellario.pay.sdk.SkyPayServer, which
 * cannot be had. Only the members that com.android.jr.payment.SkyPayChannel calls exist.
 * It never charges anything: every payment answers UNPAID (a normal reply with a non-paid
 * status) on the handler given to init, unless a test has called setPaidForTest(true); then it
 * answers paid with the order's own price (the order info's "price").
 */
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class SkyPayServer {

	private static SkyPayServer instance;

	/** Only tests set it. */
	private static boolean testPaid = false;

	private Handler handler;

	public static synchronized SkyPayServer getInstance() {
		if (instance == null) {
			instance = new SkyPayServer();
		}
		return instance;
	}

	/** For tests only: true makes the following payments answer paid. */
	public static void setPaidForTest(boolean paid) {
		testPaid = paid;
	}

	/** Keeps the handler the result goes to; 0 = ok. */
	public int init(Handler handler) {
		this.handler = handler;
		return 0;
	}

	/**
	 * "Starts the pay screen" (0 = started); the result follows on the handler as what 1000 with a
	 * "key=value&key=value" string. orderInfo is the order as a "key=value&key=value" string.
	 */
	public int startActivityAndPay(Activity activity, String orderInfo) {
		if (handler == null || orderInfo == null || orderInfo.length() == 0) {
			return -1;
		}
		String result = "msg_code=100&pay_status=101&pay_price=0";
		for (String pair : orderInfo.split("&")) {
			if (testPaid && pair.startsWith("price=")) {
				result = "msg_code=100&pay_status=102&pay_price=" + pair.substring(6);
			}
		}
		Message msg = handler.obtainMessage(1000, result);
		handler.sendMessage(msg);
		return 0;
	}
}
