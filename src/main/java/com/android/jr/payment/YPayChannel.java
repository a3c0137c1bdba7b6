/*
 * A payment channel reporting type 9 built on AppTache. pay saves the context, calls
 * AppTache.onResume and then requestPay with the amount, trade id, app and channel ids from
 * JRAppConfig, the app label, payParm and this channel's handler. The handler pulls fields from
 * the result string with AppTache.getValue. For message 1 it reports success or failure through
 * onPayResult; message 2 is only logged.
 */
package com.android.jr.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.gocgle.pay.AppTache;

import java.util.Map;

final class YPayChannel extends MircoPaymentChannel {
	private Context context;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that constructs this
	 * channel, so that thread needs a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			String result = (String) msg.obj;// 第三方Handler接收参数
			// All five fields are read before the switch, whichever message arrives.
			String is_success = AppTache.getValue(result, "is_success");
			String real_price = AppTache.getValue(result, "real_price");
			String order_id = AppTache.getValue(result, "user_order_id");
			String error_code = AppTache.getValue(result, "error_code");
			String error_msg = AppTache.getValue(result, "error_msg");

			switch (msg.what) {
			case 1:// 请求支付回调
				// The amount reported is real_price from the result, not the money that was
				// requested.
				if (is_success.endsWith("true")) {
					onPayResult(true, Integer.parseInt(real_price), null);
					JRLogger.d("支付成功  is_success " + is_success + ",real_price=" + real_price + ",user_order_id=" + order_id);
					JRLogger.getInstance().reportEvent(context, "ypay success");
				} else {
					// A failure always reports amount 0.
					onPayResult(false, 0, null);
					JRLogger.e("支付失败  is_success=" + is_success + ",user_order_id=" + order_id + ",real_price=" + real_price + ",error_code= " + error_code + ",error_msg=" + error_msg);
					JRLogger.getInstance().reportEvent(context, "ypay fail", "error_code=" + error_code);
				}
				break;
			case 2:
				JRLogger.d("读取第三方支付列表结果返回      is_success " + is_success);
				break;
			}
		};
	};

	@Override
	public final int getPayType() {
		return 9;
	}

	@Override
	public final void pay(final Context ctx, String tradeId, String payCode, int money, String payParm, Map<String, String> exttendParm,
			final Map<String, String> extraPrivateParm) throws Exception {
		context = ctx;

		JRLogger.getInstance().reportEvent(ctx, "start ypay");

		// onResume is called before every payment request.
		AppTache.onResume(ctx);

		// 调用开始请求支付方法
		AppTache.getInstance().requestPay(true,
				money,
				1,
				"goods_id",
				"goods_name",
				tradeId,
				handler, // 异步通知结果回调 handler
				JRAppConfig.getInstance().getJrAppId(),
				ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString(),
				JRAppConfig.getInstance().getJrChannelId(), // 渠道号
				"",
				"",
				payParm);

		// This runs as soon as requestPay returns, before any result exists; the outcome arrives
		// only through the handler.
		JRLogger.getInstance().reportEvent(ctx, "start ypay success");
		JRLogger.d("start ypay success");
	}
}
