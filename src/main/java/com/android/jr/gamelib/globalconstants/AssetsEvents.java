/*
 * Event codes for copying assets (fail, success, progress and start), all in the 0x5_ range.
 */
package com.android.jr.gamelib.globalconstants;

public class AssetsEvents {
	public static final int EVENT_COPYASSET_FAIL = 0x51;
	public static final int EVENT_COPYASSET_SUCCESS = 0x52;

	public static final int EVENT_COPYASSET_PROGRESS = 0x56;
	public static final int EVENT_COPYASSET_START = 0x57;
}
