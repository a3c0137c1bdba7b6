/*
 * Update outcome codes in the 0x1_ range: failure, no update, or install.
 */
package com.android.jr.gamelib.globalconstants;

public class UpdateEvents {
	public static final int EVENT_UPDATE_FAIL = 0x11;
	public static final int EVENT_UPDATE_NOUPDATE = 0x12;
	public static final int EVENT_UPDATE_INSTALL = 0x13;
}
