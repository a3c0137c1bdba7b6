/*
 * Numeric ids one to four for the single-pay, MIRCOPAY, recharge and update servers.
 */
package com.android.jr.gamelib.globalconstants;

public class ServerIdConstants {
	public static final int SINGLEPAY_SERVER_ID = 0x01;
	public static final int MIRCOPAY_SERVER_ID = 0x02;
	public static final int RECHARGE_SERVER_ID = 0x03;
	public static final int UPDATE_SERVER_ID = 0x04;
}
