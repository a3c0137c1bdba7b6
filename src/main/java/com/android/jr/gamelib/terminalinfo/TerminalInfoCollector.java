/*
 * Gathers device and app details into one shared TerminalInfo and keeps its network type current.
 * collectInfo must run first: it stores the context and builds the object, and until then
 * getTerminalInfo returns null. Every later getTerminalInfo returns that same object after
 * rewriting its network type in place, so anyone holding it sees the change.
 */
package com.android.jr.gamelib.terminalinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.util.CommonUtil;

/**
 * 终端信息采集
 * 
 * collectInfo fills the TerminalInfo once (GameLib.initSDK); the network type is read again on
 * every getTerminalInfo, since it changes while the app runs.
 */
public final class TerminalInfoCollector {

	private static TerminalInfoCollector instance;

	private Context context;
	private TerminalInfo terminalInfo;

	private TerminalInfoCollector() {
	}

	public static synchronized TerminalInfoCollector getInstance() {
		if (instance == null) {
			instance = new TerminalInfoCollector();
		}
		return instance;
	}

	public void collectInfo(Context context) {
		// The application context is kept when there is one, so the stored reference is not tied
		// to the activity that called in.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		TerminalInfo info = new TerminalInfo();

		// Null config values become "", so these strings are never encoded as null.
		info.appId = nonNull(JRAppConfig.getInstance().getJrAppId());
		info.channelId = nonNull(JRAppConfig.getInstance().getJrChannelId());
		info.packageName = getPackageName(context);
		info.versionCode = getVersionCode(context);
		info.versionName = getVersionName(context);

		// The phone number needs READ_PHONE_STATE and is denied to ordinary apps on newer systems;
		// when it cannot be read it stays "".
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			try {
				// getLine1Number may give null; it becomes "" before CommonUtil sees it.
				info.phoneNumber = CommonUtil.getRealPhoneNumber(nonNull(tm.getLine1Number()));
			} catch (Exception e) {
				JRLogger.d("phone number not readable: " + e);
			}
		}

		info.networkType = readNetworkType(context);
		// The object is published only after every field is set.
		this.terminalInfo = info;
	}

	/**
	 * Returns null before collectInfo.
	 */
	public TerminalInfo getTerminalInfo() {
		if (terminalInfo != null && context != null) {
			terminalInfo.networkType = readNetworkType(context);
		}
		return terminalInfo;
	}

	public int getVersionCode(Context context) {
		PackageInfo pi = packageInfo(context);
		// A failed package lookup yields 0 here and "" for the version name.
		return pi == null ? 0 : pi.versionCode;
	}

	public String getVersionName(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			JRLogger.e(e);
			return null;
		}
	}

	private static byte readNetworkType(Context context) {
		// An LTE mobile connection falls to the default subtype branch and gives 2, and an
		// ethernet connection gives 4. Any exception while asking the system also gives 0.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
			if (ni == null || !ni.isConnected()) {
				return 0;
			}
			switch (ni.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return 3;
			case ConnectivityManager.TYPE_MOBILE:
				switch (ni.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return 1;
				default:
					return 2;
				}
			default:
				return 4;
			}
		} catch (Exception e) {
			JRLogger.e(e);
			return 0;
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
