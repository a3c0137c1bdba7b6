/*
 * Sets an ExampleUserCenter as the platform user center and logs in twice through GameLib, first
 * with a wrong password and then the right one, checking each callback code and LoginResult. Then
 * it calls the user-center, float-icon and logout entry points with null arguments. It checks that
 * the user center saw those calls in order and dropped its user.
 */
package com.android.jr.gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.android.jr.example.SdkExample.ExampleUserCenter;
import com.android.jr.gamelib.thirdpart.usercenter.LoginResult;
import com.android.jr.standin.SdkHost;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login (34/33), user center, float icon and logout through the caller's PlatformUserCenter. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {

	/**
	 * Written by the login callback; the login helper waits until code is non-zero.
	 */
	private int code;
	private LoginResult result;

	@Test
	public void loginUserCenterLogout() throws Exception {
		Activity activity = SdkHost.start();
		ExampleUserCenter users = new ExampleUserCenter();
		GameLib lib = GameLib.getInstance();
		lib.setPlatformUserCenter(activity, users);

		// A wrong password gives 33 and no result.
		login(lib, activity, "wrong");
		assertEquals(33, code);
		assertNull(result);

		login(lib, activity, "secret");
		assertEquals(34, code);
		assertEquals("u-1001", result.getThirdUserId());
		assertEquals("token-1001", result.getThirdUserToken());
		assertEquals("Tank Ace", result.getCustomRet().get("nick"));
		assertEquals(7, lib.getLoginPlatformType());

		lib.userCenter(activity, null);
		lib.showFloatIcon(activity, null);
		lib.hideFloatIcon(activity, null);
		lib.logout(activity, null);
		assertEquals(List.of("user center of player1", "float icon shown", "float icon hidden", "logout player1"),
				users.actions);
		assertNull(users.user);
	}

	private void login(GameLib lib, Activity activity, String password) throws Exception {
		// Reset first, so the wait below can only end on this call's callback; this relies on the
		// callback never passing 0.
		code = 0;
		lib.login(activity, Map.of("user", "player1", "password", password), (c, r) -> {
			code = c;
			result = r;
		});
		SdkHost.waitFor(() -> code != 0);
	}
}
