/*
 * Runs one micro-payment from order request to result. onCreate checks the parameters, and
 * requestOrder sends the order request behind a cancellable spinner. The handler passes the reply
 * to onOrderResponse on the main thread, which checks it, picks the channel, and either shows a
 * confirm dialog or goes straight to doPay. resultSent makes payFail and onPayFinished the only
 * exits and lets each fire once. paying tells back presses and onDestroy that the channel now owns
 * the outcome.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.http.MessageSender;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtReq;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtResp;
import com.android.jr.gamelib.network.serializer.Packet;
import com.android.jr.gamelib.terminalinfo.TerminalInfoCollector;
import com.android.jr.gamelib.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 小额支付界面
 * 
 * Started by MircoPaymentManager.startPay with the MircoPaymentParm under "pay_parma_key". It asks
 * the pay server (server 2) for an order for the game's pay code (GetSmsOrderInfoByPayCodeExtReq
 * 188606), picks the channel by the answer's realPayType, asks the player first when payPolicy
 * is 1, and lets the channel pay. Every way out ends in exactly one
 * MircoPaymentManager.onPayResult, after which the activity finishes.
 */
public class MircoPaymentActivity extends Activity {

	private MircoPaymentParm parm;
	private String payOrderId;
	private MircoPaymentChannel channel;
	/** the channel has been asked to pay; its result is awaited */
	private boolean paying = false;
	/**
	 * Set by either exit; every later callback, late server reply or lifecycle event checks it and
	 * does nothing.
	 */
	private boolean resultSent = false;
	private Dialog dialog;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 1 is a failed request and what 2 carries the reply Packet.
			case 1:
				JRLogger.e("request pay order fail");
				payFail();
				break;
			case 2:
				onOrderResponse((Packet) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			parm = getIntent().getParcelableExtra("pay_parma_key");
		} catch (Exception e) {
			JRLogger.e(e);
		}
		if (parm == null || CommonUtil.checkEmptyStr(parm.getPayCode())) {
			JRLogger.e("pay parm error");
			payFail();
			return;
		}
		requestOrder();
	}

	private void requestOrder() {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage("正在获取订单，请稍候...");
		progress.setCancelable(true);
		// Cancelling the spinner ends the payment; the request stays in flight, and its reply is
		// ignored later because of resultSent.
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				JRLogger.d("pay canceled while requesting order");
				payFail();
			}
		});
		showPayDialog(progress);

		try {
			GetSmsOrderInfoByPayCodeExtReq req = new GetSmsOrderInfoByPayCodeExtReq();
			req.setTerminalInfo(TerminalInfoCollector.getInstance().getTerminalInfo());
			req.setAppOrderId(parm.getOrderId());
			req.setAppUserId(parm.getUserId());
			req.setJoyPayCode(parm.getPayCode());
			req.setClientSupportPayTypeList(MircoPaymentManager.getInstance().getChannelTypes());
			req.setJsonReserved(AssetsCopier.mapToJson(parm.getCustomParms()).toString());
			new MessageSender(2, JRAppConfig.getInstance().IsDebug()).send(req, handler);
		} catch (Exception e) {
			JRLogger.e(e);
			payFail();
		}
	}

	private void onOrderResponse(Packet packet) {
		// A reply that arrives after the player cancelled or the request failed is dropped.
		if (resultSent) {
			return;
		}
		closePayDialog();
		// The code check guards the cast below; any other code fails the payment.
		if (packet == null || packet.header.messageCode != AssetsCopier.getMessageCode(GetSmsOrderInfoByPayCodeExtResp.class)) {
			JRLogger.e("unexpected pay order response");
			payFail();
			return;
		}
		final GetSmsOrderInfoByPayCodeExtResp resp = (GetSmsOrderInfoByPayCodeExtResp) packet.payload;
		if (resp.getErrorCode() != 0) {
			JRLogger.e("request pay order fail, error code=" + resp.getErrorCode());
			payFail();
			return;
		}
		// From here on payOrderId is set, so later failures are reported to the server as well.
		payOrderId = resp.getPayOrderId();
		channel = MircoPaymentManager.getInstance().getChannel(resp.getRealPayType());
		if (channel == null) {
			JRLogger.e("pay channel " + resp.getRealPayType() + " not found");
			payFail();
			return;
		}
		// confirm tells whether the pay code information is ready
		if (resp.getConfirm() == 0) {
			JRLogger.e("pay code " + parm.getPayCode() + " not ready");
			payFail();
			return;
		}
		// payPolicy 1: the player confirms before paying
		if (resp.getPayPolicy() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(resp.getDialogMsg());
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// Each button clears dialog first, so closePayDialog does not dismiss it a
					// second time.
					dialog = null;
					doPay(resp);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					dialog = null;
					payFail();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					dialog = null;
					payFail();
				}
			});
			showPayDialog(builder.create());
		} else {
			doPay(resp);
		}
	}

	private void doPay(GetSmsOrderInfoByPayCodeExtResp resp) {
		if (resultSent) {
			return;
		}
		// Set before startPay, so a back press or onDestroy during the channel's work no longer
		// ends the payment here.
		paying = true;
		try {
			// the channel's settings come as a JSON object, e.g. {"orderInfo":"..."} for SkyPay
			Map<String, String> exttendParm = CommonUtil.checkEmptyStr(resp.getRealPayTypeJson()) ? null
					: AssetsCopier.parseJsonToMap(resp.getRealPayTypeJson());
			// An empty channel JSON, or a null from the parser, gives the channel an empty map
			// rather than null.
			if (exttendParm == null) {
				exttendParm = new HashMap<String, String>();
			}
			channel.startPay(this, payOrderId, resp.getThirdPayCode(), resp.getPayAmount(), resp.getRealPayTypeJson(),
					exttendParm, parm.getCustomParms());
		} catch (Exception e) {
			JRLogger.e(e);
			payFail();
		}
	}

	/**
	 * Called by the channel after its result went to MircoPaymentManager.
	 */
	final void onPayFinished() {
		// Marking the result as sent first makes the onDestroy that follows finish() do nothing.
		resultSent = true;
		paying = false;
		closePayDialog();
		finish();
	}

	/**
	 * Ends the payment as failed. Once the server has made an order, the failure is stored and
	 * reported to it as well.
	 */
	private void payFail() {
		if (resultSent) {
			return;
		}
		// The flag is set before any call that could lead back here, such as finish leading to
		// onDestroy.
		resultSent = true;
		paying = false;
		if (channel != null) {
			// The channel forgets the order first, so a result it delivers later cannot produce a
			// second report.
			channel.cancelPay();
		}
		closePayDialog();
		// Before an order exists, the id is sent as "" and the last argument is false.
		MircoPaymentManager.getInstance().onPayResult(payOrderId == null ? "" : payOrderId, false, 0, null, payOrderId != null);
		finish();
	}

	/**
	 * super.onBackPressed is never called, so Back never closes the screen on its own; when not
	 * paying, payFail reports and finishes.
	 */
	@Override
	public void onBackPressed() {
		// while the channel pays, its own screens decide; otherwise backing out cancels
		if (!paying) {
			payFail();
		}
	}

	@Override
	protected void onDestroy() {
		closePayDialog();
		// a channel that is paying still reports its result after this activity is gone
		if (!paying) {
			// If the system destroys the screen before a channel started, this still yields
			// exactly one failure report.
			payFail();
		}
		super.onDestroy();
	}

	private void showPayDialog(Dialog d) {
		closePayDialog();
		if (!isFinishing()) {
			dialog = d;
			d.show();
		}
	}

	private void closePayDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				JRLogger.e(e);
			}
			dialog = null;
		}
	}
}
