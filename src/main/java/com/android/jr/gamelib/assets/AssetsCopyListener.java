/*
 * Callback that receives a copy event code and a progress percentage from AssetsCopier.
 */
package com.android.jr.gamelib.assets;

public abstract interface AssetsCopyListener {
	public abstract void onCopyResEvent(int event, int progress);
}
