/*
 * Login failure and success event codes, in the 0x2_ range.
 */
package com.android.jr.gamelib.globalconstants;

public class UserCenterEvents {
	public static final int EVENT_LOGIN_FAIL = 0x21;
	public static final int EVENT_LOGIN_SUCCESS = 0x22;
}
