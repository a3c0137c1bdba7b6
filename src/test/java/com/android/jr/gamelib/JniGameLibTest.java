/*
 * Drives JniGameLib the way a native caller would. From a plain thread it starts the asset copy
 * and then a JSON login, spinning with Thread.yield while each status holds its in-progress value.
 * It then reads the final status and login result into fields, which the test thread checks once
 * the worker has ended. A second test checks the empty terminal info when the SDK is not
 * initialized.
 */
package com.android.jr.gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.jr.example.SdkExample.ExampleUserCenter;
import com.android.jr.standin.SdkHost;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A native caller's thread starts the bridge's jobs and polls them until done. */
@RunWith(RobolectricTestRunner.class)
public class JniGameLibTest {

	/**
	 * Volatile because the worker thread writes these fields and the test thread reads them after
	 * it ends.
	 */
	private volatile int copyStatus;
	private volatile int loginStatus;
	private volatile String loginResult;

	@Test
	public void nativeThreadPollsCopyAndLoginToDone() throws Exception {
		Activity activity = SdkHost.start();
		GameLib.getInstance().setPlatformUserCenter(activity, new ExampleUserCenter());
		JniGameLib.getInstance().init(activity); // the Java side, on the main thread

		Thread nativeSide = new Thread(() -> {
			JniGameLib jni = JniGameLib.getInstance();
			jni.copyAssets();
			// 0x50 is the value while copying runs; the loop ends on any other value, which is
			// then recorded.
			while (jni.getCopyAssetsStatus() == 0x50) {
				Thread.yield();
			}
			copyStatus = jni.getCopyAssetsStatus();
			jni.login("{\"user\":\"player1\",\"password\":\"secret\"}");
			// Likewise 0x20 holds while the login is under way.
			while (jni.getLoginStatus() == 0x20) {
				Thread.yield();
			}
			loginStatus = jni.getLoginStatus();
			loginResult = jni.getLoginResult();
		});
		nativeSide.start();
		SdkHost.waitFor(() -> !nativeSide.isAlive());

		assertEquals(0x52, copyStatus);
		assertEquals(100, JniGameLib.getInstance().getCopyAssetsProgress());
		assertTrue(new File(JniGameLib.getInstance().getResourcePath(), "readme.txt").exists());
		assertEquals(0x22, loginStatus);
		assertEquals("u-1001", new JSONObject(loginResult).getString("thirdUserId"));
	}

	@Test
	public void terminalInfoBeforeInitSdkIsEmpty() {
		// Clearing the flag makes GameLib act as if initSDK never ran, whatever earlier tests left
		// behind.
		ReflectionHelpers.setStaticField(GameLib.class, "initialized", false); // as in a fresh process
		assertEquals("", JniGameLib.getInstance().getTerminalInfoStr());
	}
}
