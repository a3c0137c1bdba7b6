package com.android.jr.gamelib.thirdpart.usercenter;

/**
 * 登陆回调
 * 
 */
public interface LoginListener {

	/**
	 * 登陆事件回调
	 */
	public void onLoginEvent(int state, LoginResult adapter);
}
