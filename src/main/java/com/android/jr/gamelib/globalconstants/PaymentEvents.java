/*
 * Failure and success event codes for MIRCOPAY, in the 0x3_ range.
 */
package com.android.jr.gamelib.globalconstants;

public class PaymentEvents {
	public static final int EVENT_MIRCOPAY_FAIL = 0x31;
	public static final int EVENT_MIRCOPAY_SUCCESS = 0x32;
}
