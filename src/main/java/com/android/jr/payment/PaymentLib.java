/*
 * Wraps GameLib behind one lazily created instance. initSDK starts GameLib, builds and initializes
 * the two payment channels, registers them with GameLib, and then tries to start an optional
 * promotion SDK by reflection. The lifecycle methods pass straight through to GameLib. mircoPay
 * packs the caller's values into a MircoPaymentParm and hands them to GameLib with the listener.
 */
package com.android.jr.payment;

import android.content.Context;

import com.android.jr.gamelib.GameLib;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentListener;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentParm;

import java.lang.reflect.Method;

public class PaymentLib
{
	private static PaymentLib instance;

	public static PaymentLib getInstance()
	{
		if (instance == null)
		{
			instance = new PaymentLib();
		}
		return instance;
	}

	public void initSDK(Context ctx)
	{
		try
		{
			// GameLib is started before the channels are created. An exception here skips the
			// remaining registrations and the log line, but the promotion block below still runs.
			GameLib.getInstance().initSDK(ctx);

			SkyPayChannel skyPayChannel = new SkyPayChannel();
			skyPayChannel.init(ctx, null);

			YPayChannel yPayChannel = new YPayChannel();
			yPayChannel.init(ctx, null);

			GameLib.getInstance().addPlatformMircoPay(skyPayChannel);
			GameLib.getInstance().addPlatformMircoPay(yPayChannel);

			JRLogger.d("PaymentLib init finished");
		}
		catch (Exception e)
		{
			JRLogger.e(e);
		}

		// The OC promotion SDK is optional and is initialized by reflection when present
		try
		{
			Class sdkClass = Class.forName("com.oc.system.promotion.listener.OcPromSDK");
			Method getInstanceMethod = sdkClass.getMethod("getInstance");
			// getInstance is static, so invoke ignores the receiver passed to it.
			Object sdk = getInstanceMethod.invoke(sdkClass);

			Method initWithKeysMethod = sdkClass.getMethod("initWithKeys",
					new Class[] { Context.class, String.class, String.class, String.class, String.class });
			initWithKeysMethod.invoke(sdk, new Object[] { ctx, JRAppConfig.getInstance().getOcChannelId(), JRAppConfig.getInstance().getOcCpId(), JRAppConfig.getInstance().getOcAppId(), JRAppConfig.getInstance().getOcLotuseedAppid() });
			JRLogger.d("OC SDK init finished");
		}
		catch (Exception e)
		{
			// Any failure in this block lands here, including a missing method or an exception
			// thrown by initWithKeys, not only a missing class.
			JRLogger.e("OC SDK not found");
		}
	}

	public void onPause(Context ctx)
	{
		GameLib.getInstance().onPause(ctx);
	}

	public void onResume(Context ctx)
	{
		GameLib.getInstance().onResume(ctx);
	}

	public void onDestroy(Context ctx)
	{
		// onDestroy forwards to GameLib.onExit.
		GameLib.getInstance().onExit(ctx);
	}

	public void mircoPay(Context ctx, String serialNum, String paycode, String customParam, MircoPaymentListener listener)
	{
		MircoPaymentParm parm = new MircoPaymentParm();

		parm.setOrderId(serialNum);
		parm.setPayCode(paycode);
		// customParam is carried in the user id field, and serialNum becomes the order id.
		parm.setUserId(customParam);

		GameLib.getInstance().mircoPay(ctx, parm, listener);
	}
}
