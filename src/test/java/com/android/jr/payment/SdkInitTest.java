/*
 * Calls PaymentLib.initSDK on a bare activity. It checks the app id read from the config, that
 * terminal info carries the app id and package name, and that exactly pay channel types 1 and 9
 * are registered.
 */
package com.android.jr.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.jr.gamelib.GameLib;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentManager;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** PaymentLib.initSDK reads assets/jrconfig.dat and sets up terminal info and the pay channels. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

	@Test
	public void initSdkReadsConfigAndRegistersChannels() throws Exception {
		ReflectionHelpers.setStaticField(GameLib.class, "initialized", false); // static state of earlier tests
		// A plain Activity, not MainActivity, so only this initSDK call sets up the SDK.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		PaymentLib.getInstance().initSDK(activity);

		assertEquals("740001", JRAppConfig.getInstance().getJrAppId());
		// terminal info is only handed out once init has completed
		JSONObject terminal = new JSONObject(GameLib.getInstance().getTerminalInfo().toJson());
		assertEquals("740001", terminal.getString("appId"));
		assertEquals("com.monster.game74", terminal.getString("packageName"));
		int[] types = MircoPaymentManager.getInstance().getChannelTypes();
		// Sorted first, since the order in which the manager returns channel types is not part of
		// the check.
		Arrays.sort(types);
		assertArrayEquals(new int[] { 1, 9 }, types);
	}
}
