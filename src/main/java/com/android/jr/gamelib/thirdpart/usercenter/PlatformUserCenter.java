/*
 * Base class for platform account integrations, where each public method calls the matching
 * abstract do* hook and turns any exception into a logged failure. Login works by callback: login
 * stores the listener, doLogin starts the platform flow, and the subclass later reports through
 * onLoginReuslt. onLoginReuslt builds a LoginResult and hands it to the stored listener. The other
 * operations return the hook's boolean, so false covers both an unsupported operation and a thrown
 * exception.
 */
package com.android.jr.gamelib.thirdpart.usercenter;

import android.content.Context;

import com.android.jr.gamelib.globalconstants.UserCenterEvents;
import com.android.jr.gamelib.logger.JRLogger;

import java.util.Map;

/**
 * 用户中心基类
 * 
 */
public abstract class PlatformUserCenter {

	/**
	 * Shared between login and onLoginReuslt. Each login call replaces it, so a result that
	 * arrives late from an earlier attempt reaches the newest listener.
	 */
	private LoginListener loginListener; // 用户中心登陆回调

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param params
	 * @param listener
	 *            登陆监听器
	 */
	public void login(Context context, Map<String, String> params,
			LoginListener listener) {
		// Stored before doLogin runs because a subclass may report its result from inside doLogin
		// itself.
		this.loginListener = listener;
		try {
			doLogin(context, params);
		} catch (Exception e) {
			// A throwing doLogin reaches the listener as EVENT_LOGIN_FAIL with a null result, the
			// same as an unsuccessful onLoginReuslt.
			JRLogger.e(e);
			// 33: 登陆失败
			loginListener.onLoginEvent(UserCenterEvents.EVENT_LOGIN_FAIL,
					null);
		}
	}

	/**
	 * 打开用户中心
	 * 
	 * @param context
	 * @param params
	 * @return 是否支持
	 */
	public boolean openUserCenter(Context context, Map<String, String> params) {
		try {
			return doOpenUserCenter(context, params);
		} catch (Exception e) {
			JRLogger.e(e);
			return false;
		}
	}

	/**
	 * 登出
	 * 
	 * @param context
	 * @param params
	 * @return 是否支持
	 */
	public boolean logout(Context context, Map<String, String> params) {
		try {
			return doLogout(context, params);
		} catch (Exception e) {
			JRLogger.e(e);
			return false;
		}
	}

	/**
	 * 显示悬浮按钮
	 * 
	 * @param context
	 * @param params
	 * @return 是否支持
	 */
	public boolean showFloatIcon(Context context, Map<String, String> params) {
		try {
			return doShowFloatIcon(context, params);
		} catch (Exception e) {
			JRLogger.e(e);
			return false;
		}
	}

	/**
	 * 隐藏悬浮按钮
	 * 
	 * @param context
	 * @param params
	 * @return 是否支持
	 */
	public boolean hideFloatIcon(Context context, Map<String, String> params) {
		try {
			return doHideFloatIcon(context, params);
		} catch (Exception e) {
			JRLogger.e(e);
			return false;
		}
	}

	/**
	 * Call only after login has set the listener, because the listener field is null until then.
	 * On failure the identifier and customRet arguments are ignored.
	 */
	protected void onLoginReuslt(boolean success, String thirdUserId,
			String thirdUserToken, String thirdUserSecurityKey,
			Map<String, String> customRet) {
		if (success) {
			LoginResult result = new LoginResult();
			result.setCustomRet(customRet);
			result.setThirdUserId(thirdUserId);
			result.setThirdUserToken(thirdUserToken);
			result.setThirdUserSecurityKey(thirdUserSecurityKey);
			// 34: 登陆成功
			loginListener.onLoginEvent(UserCenterEvents.EVENT_LOGIN_SUCCESS,
					result);
		} else {
			// 33: 登陆失败
			loginListener.onLoginEvent(UserCenterEvents.EVENT_LOGIN_FAIL,
					null);
		}
	}

	public abstract int getPlatformCode();

	protected abstract void doLogin(Context context,
			Map<String, String> customRequest) throws Exception;

	protected abstract boolean doOpenUserCenter(Context context,
			Map<String, String> params) throws Exception;

	protected abstract boolean doLogout(Context context,
			Map<String, String> params) throws Exception;

	protected abstract boolean doShowFloatIcon(Context context,
			Map<String, String> params) throws Exception;

	protected abstract boolean doHideFloatIcon(Context context,
			Map<String, String> params) throws Exception;

}
