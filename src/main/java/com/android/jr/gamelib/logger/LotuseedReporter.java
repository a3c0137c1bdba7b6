/*
 * Drives the Lotuseed SDK purely through reflection, so the library builds and runs without it.
 * The constructor looks up the pause, resume and event methods once. initLogger starts the SDK
 * with the Lotuseed app id and the JR channel id from JRAppConfig and enables crash logging, so
 * JRAppConfig.init must run first. Every call swallows any exception, including the case where a
 * lookup failed and the stored Method is null.
 */
package com.android.jr.gamelib.logger;

import android.content.Context;

import com.android.jr.gamelib.config.JRAppConfig;

import java.lang.reflect.Method;

final class LotuseedReporter implements IReporter{
	private Class<?> lotuseedClass = null;
	private Method pauseMethod = null;
	private Method resumeMethod = null;
	private Method eventMethod = null;
	private Method eventWithParamsMethod = null;
	public LotuseedReporter(){
		try {
			lotuseedClass = Class.forName("com.lotuseed.android.Lotuseed");
			
			pauseMethod = lotuseedClass.getMethod("onPause", Context.class);
			resumeMethod = lotuseedClass.getMethod("onResume", Context.class);
			// This onEvent overload takes no Context, so the two-argument reportEvent drops the
			// Context it is given.
			eventMethod = lotuseedClass.getMethod("onEvent", String.class);
			eventWithParamsMethod = lotuseedClass.getMethod("onEvent", Context.class, String.class, String.class);
		} catch (Exception e) {
		}
	}
	@Override
	public final void initLogger(Context context) {
		try {
			Method m = lotuseedClass.getMethod("startWithAppKey", String.class, String.class);
			// The class object is passed as the receiver, and Method.invoke ignores the receiver
			// when the target method is static.
			m.invoke(lotuseedClass, JRAppConfig.getInstance().getJrLotuseedAppid(), JRAppConfig.getInstance().getJrChannelId());
			lotuseedClass.getMethod("onCrashLog").invoke(lotuseedClass);
		} catch (Exception e) {
		}
	}

	@Override
	public final void pauseLogger(Context context) {
		try {
			pauseMethod.invoke(lotuseedClass, context);
		} catch (Exception e) {
		}
	}

	@Override
	public final void resumeLogger(Context context) {
		try {
			resumeMethod.invoke(lotuseedClass, context);
		} catch (Exception e) {
		}
	}

	@Override
	public final void reportEvent(Context context, String eventName) {
		try {
			eventMethod.invoke(lotuseedClass, eventName);
		} catch (Exception e) {
		}
	}

	@Override
	public final void reportEvent(Context context, String eventName, String eventId) {
		try {
			eventWithParamsMethod.invoke(lotuseedClass, context, eventName, eventId);
		} catch (Exception e) {
		}
	}
}
