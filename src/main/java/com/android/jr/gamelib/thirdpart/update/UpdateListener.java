/*
 * Callback that receives each update outcome as an int event code.
 */
package com.android.jr.gamelib.thirdpart.update;

public abstract interface UpdateListener {
	public abstract void onUpdateEvent(int event);
}
