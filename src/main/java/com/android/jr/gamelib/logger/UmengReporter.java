/*
 * Drives the MobclickAgent analytics class through reflection, so there is no compile-time
 * dependency on it. The constructor resolves four methods once. initLogger only delegates to
 * resumeLogger, which passes the Umeng app id and the JR channel id from JRAppConfig on every
 * resume, so JRAppConfig.init must have run. Failures are caught and passed to JRLogger.e, which
 * prints them only when the show-log switch is on.
 */
package com.android.jr.gamelib.logger;

import android.content.Context;

import com.android.jr.gamelib.config.JRAppConfig;

import java.lang.reflect.Method;

final class UmengReporter implements IReporter{
	
	private Class<?> umengClass = null;
	private Method pauseMethod = null;
	private Method resumeMethod = null;
	private Method eventMethod = null;
	private Method eventWithParamsMethod = null;
	public UmengReporter(){
		try {
			umengClass = Class.forName("com.umeng.analytics.MobclickAgent");
			
			pauseMethod = umengClass.getMethod("onPause", Context.class);
			// Resume takes two extra String arguments, which resumeLogger fills with the Umeng app
			// id and the channel id.
			resumeMethod = umengClass.getMethod("onResume", Context.class, String.class, String.class);
			eventMethod = umengClass.getMethod("onEvent", Context.class, String.class);
			eventWithParamsMethod = umengClass.getMethod("onEvent", Context.class, String.class, String.class);
		} catch (Exception e) {
			JRLogger.e(e);
		}
	}
	@Override
	public final void initLogger(Context context) {
		// JRLogger.init calls initLogger and then resumeLogger, so this SDK's resume runs twice at
		// start-up.
		resumeLogger(context);
	}

	@Override
	public final void pauseLogger(Context context) {
		try {
			pauseMethod.invoke(umengClass, context);
		} catch (Exception e) {
			JRLogger.e(e);
		}
	}

	@Override
	public final void resumeLogger(Context context) {
		try {
			resumeMethod.invoke(umengClass, context, JRAppConfig.getInstance().getUmengAppid(), JRAppConfig.getInstance().getJrChannelId());
		} catch (Exception e) {
			JRLogger.e(e);
		}
	}

	@Override
	public final void reportEvent(Context context, String eventName) {
		try {
			eventMethod.invoke(umengClass, context, eventName);
		} catch (Exception e) {
			JRLogger.e(e);
		}
	}

	@Override
	public final void reportEvent(Context context, String eventName, String eventId) {
		try {
			eventWithParamsMethod.invoke(umengClass, context, eventName, eventId);
		} catch (Exception e) {
			JRLogger.e(e);
		}
	}
}
