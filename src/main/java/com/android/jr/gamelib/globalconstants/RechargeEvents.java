/*
 * Failure and success event codes for recharge, in the 0x4_ range.
 */
package com.android.jr.gamelib.globalconstants;

public class RechargeEvents {
	public static final int EVENT_RECHARGE_FAIL = 0x41;
	public static final int EVENT_RECHARGE_SUCCESS = 0x42;
}
