/*
 * A payment channel reporting type 1 that drives SkyPayServer. pay initializes the server with a
 * new SkyPayHandler, takes the prepay id from the "orderInfo" entry of exttendParm and starts the
 * pay activity. A failure during setup is reported through onPayResult at once. After a successful
 * start, the handler parses the asynchronous result string and reports through onPayResult. The
 * context saved by pay is shared with the handler for event reporting.
 */
package com.android.jr.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.mellario.pay.sdk.SkyPayServer;

import java.util.HashMap;
import java.util.Map;

final class SkyPayChannel extends MircoPaymentChannel {
	/**
	 * This is overwritten on each pay call, so the handler reports events against the context of
	 * the latest payment.
	 */
	private Context context;

	private final class SkyPayHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				// Only message code 1000 is handled; any other value produces no result at all.
				if (msg.what == 1000) {
					String result = (String) msg.obj;// 第三方Handler接收参数
					// result is a "key=value&key=value" list
					Map<String, String> data = new HashMap<String, String>();
					// Splitting on both separators gives alternating keys and values. For example,
					// "msg_code=100&pay_status=102&pay_price=600" becomes the pairs msg_code/100,
					// pay_status/102 and pay_price/600. An odd token count makes _s[i + 1] go out
					// of range, and the catch then reports failure.
					String[] _s = result.split("&|=");
					for (int i = 0; i < _s.length; i += 2) {
						data.put(_s[i], _s[i + 1]);
					}

					// A missing key passes null to parseInt, which throws and ends in the catch
					// below.
					int msgCode = Integer.parseInt(data.get("msg_code"));
					if (msgCode == 100)
					{
						int payStatus = Integer.parseInt(data.get("pay_status"));
						int payAmount = Integer.parseInt(data.get("pay_price"));

						// Success needs both conditions. For example, status 102 with price 0 is
						// reported as a failure with amount 0.
						if (payStatus == 102 && payAmount > 0) {
							JRLogger.getInstance().reportEvent(context, "sky pay success");
							onPayResult(true, payAmount, null);
						} else {
							JRLogger.getInstance().reportEvent(context, "sky pay fail,payStatus=" + payStatus + ",payAmount=" + payAmount);
							onPayResult(false, payAmount, null);
						}
					} else {
						String errCode = data.get("error_code");
						JRLogger.e(getClass().getName() + "sky pay fail,error code=" + errCode);
						JRLogger.getInstance().reportEvent(context, "sky pay fail");
						onPayResult(false, 0, null);
					}
				}
			} catch (Exception ee) {
				JRLogger.e(ee);
				onPayResult(false, 0, null);
			}
		}

	}

	@Override
	public final int getPayType() {
		return 1;
	}

	@Override
	public final void pay(final Context ctx, String tradeId, String payCode, int money, String payParm, Map<String, String> exttendParm,
			final Map<String, String> extraPrivateParm) throws Exception {
		context = ctx;

		JRLogger.getInstance().reportEvent(ctx, "start skypay");

		// The server is initialized again on every payment with a fresh handler; a nonzero return
		// stops before any activity starts.
		int ret = SkyPayServer.getInstance().init(new SkyPayHandler());
		if (ret != 0) {
			JRLogger.getInstance().reportEvent(ctx, "init skypay fail", "ret=" + ret);
			JRLogger.e("init pay fail, ret=" + ret);
			onPayResult(false, 0, null);
			return;
		}

		JRLogger.getInstance().reportEvent(ctx, "init skypay success");
		JRLogger.d("init skypay success");

		String prepayId = exttendParm.get("orderInfo");

		if (prepayId == null || prepayId.trim().length() == 0) {
			JRLogger.getInstance().reportEvent(ctx, "skypay orderinfo error");
			JRLogger.e("skypay orderinfo error");
			onPayResult(false, 0, null);
			return;
		}

		// The cast needs ctx to be an Activity; otherwise a ClassCastException leaves pay.
		ret = SkyPayServer.getInstance().startActivityAndPay((Activity) ctx, prepayId);

		if (ret != 0) {
			JRLogger.getInstance().reportEvent(ctx, "start skypay fail", "ret=" + ret);
			JRLogger.e("start pay fail, ret=" + ret);
			onPayResult(false, 0, null);
		} else {
			JRLogger.getInstance().reportEvent(ctx, "start skypay success");
			JRLogger.d("start pay success");
		}
	}
}
