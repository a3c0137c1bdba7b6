/*
 * Fans analytics calls out to whichever reporter SDKs are present at run time, and offers static
 * debug and error logging to Logcat. The singleton's constructor probes for each SDK class by name
 * and adds a matching IReporter. Every instance method then loops over that list in insertion
 * order, so with no SDK present they do nothing. Logging checks JRAppConfig's showLog switch on
 * each call, so messages are dropped while that switch is off.
 */
package com.android.jr.gamelib.logger;

import android.content.Context;
import android.util.Log;

import com.android.jr.gamelib.config.JRAppConfig;

import java.util.ArrayList;
import java.util.List;

public class JRLogger {
	private static JRLogger instance = null;
	private List<IReporter> reporters = null;
	
	private JRLogger(){
		reporters = new ArrayList<IReporter>();
		try {
			// Class.forName throws when the class is absent, so the catch simply skips that
			// reporter.
			Class c = Class.forName("com.umeng.analytics.MobclickAgent");
			if (c != null){
				reporters.add(new UmengReporter());
				// log is static and never touches the instance, so calling it while the singleton
				// is still being built does not recurse.
				JRLogger.log("using umeng reporter");
			}
		} catch (Exception e) {
		}
		
		try {
			Class c = Class.forName("com.lotuseed.android.Lotuseed");
			if (c != null){
				reporters.add(new LotuseedReporter());
				JRLogger.log("using py reporter");
			}
		} catch (Exception e) {
		}
	}
	
	public static JRLogger getInstance() {
		if (instance == null) {
			instance = new JRLogger();
		}
		return instance;
	}
	
	public void init(Context context){
		for (IReporter rpt : reporters){
			rpt.initLogger(context);
			// Each reporter is resumed right after init, so the first session needs no separate
			// resume call.
			rpt.resumeLogger(context);
		}
	}
	public void pauseLogger(Context context){
		for (IReporter rpt : reporters){
			rpt.pauseLogger(context);
		}
	}
	public void resumeLogger(Context context){
		for (IReporter rpt : reporters){
			rpt.resumeLogger(context);
		}
	}
	public void reportEvent(Context context, String eventName){
		for (IReporter rpt : reporters){
			rpt.reportEvent(context, eventName);
		}
	}
	public void reportEvent(Context context, String eventName, String eventId){
		for (IReporter rpt : reporters){
			rpt.reportEvent(context, eventName, eventId);
		}
	}
	
	public static void d(String message){
		getInstance().log(message);
	}
	
	private static void log(String message){
		if (message == null){
			message = "";
		}
		if (JRAppConfig.getInstance().IsShowLog()){
			Log.d("gamelib", message);
		}
	}
	
	public static void e(String message, Exception e){
		getInstance().logError(message, e);
	}
	
	public static void e(Exception e){
		getInstance().logError(null, e);
	}
	
	public static void e(String message){
		getInstance().logError(message, null);
	}
	
	private void logError(String message, Exception e) {
		if (message == null) {
			message = "";
		}
		if (JRAppConfig.getInstance().IsShowLog()) {
			if (e == null) {
				Log.e("gamelib", message);
			} else {
				// The output is the message, then the exception's message, then its full stack
				// trace, each on a new line.
				Log.e("gamelib", message + ":\r\n" + e.getMessage() + "\r\n" + this.getErrorInfoFromException(e));
			}
		}
	}
	
	
	/**
	 * Renders the stack trace to a string by printing it into a StringWriter.
	 */
	public String getErrorInfoFromException(Exception e) {
		try {
			java.io.StringWriter sw = new java.io.StringWriter();
			java.io.PrintWriter pw = new java.io.PrintWriter(sw);
			e.printStackTrace(pw);
			return sw.toString();
		} catch (Exception e2) {
			return "bad getErrorInfoFromException";
		}
	}
}
