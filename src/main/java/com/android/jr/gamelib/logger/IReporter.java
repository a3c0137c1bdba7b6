/*
 * Common contract for analytics back ends. JRLogger calls initLogger once and then forwards pause,
 * resume and event reports to each implementation, passing the caller's Context.
 */
package com.android.jr.gamelib.logger;

import android.content.Context;

public interface IReporter {
	public void initLogger(Context context);
	public void pauseLogger(Context context);
	public void resumeLogger(Context context);
	public void reportEvent(Context context, String eventName);
	public void reportEvent(Context context, String eventName, String eventId);
}
