/*
 * Starts a JrServerStandIn for each test and installs an ExampleRecharge as the platform recharge.
 * It runs two recharges: one within the wallet that is paid, and one above it that is declined.
 * The recharge helper resets code and blocks until the callback sets it, so the assertions always
 * see that call's result.
 */
package com.android.jr.gamelib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.jr.example.SdkExample.ExampleRecharge;
import com.android.jr.example.SdkExample;
import com.android.jr.gamelib.network.messages.PayReq;
import com.android.jr.gamelib.network.objects.PayInfo;
import com.android.jr.gamelib.thirdpart.recharge.RechargeResult;
import com.android.jr.standin.JrServerStandIn;
import com.android.jr.standin.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharge through the caller's PlatformRecharge: order from the server (188401), then 66 or 65. */
@RunWith(RobolectricTestRunner.class)
public class SdkRechargeTest {

	/**
	 * A fresh server per test, stopped in tearDown, so its received requests come only from this
	 * test.
	 */
	private JrServerStandIn server;
	private int code;
	private RechargeResult result;

	@Before
	public void setUp() throws Exception {
		server = JrServerStandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void paidThenDeclined() throws Exception {
		Activity activity = SdkHost.start();
		GameLib.getInstance().setPlatformRecharge(activity, new ExampleRecharge(activity)); // wallet 10000

		// 3000 fits within the wallet of 10000, so the order is paid with code 66.
		recharge(activity, "R1", 3000);
		assertEquals(66, code);
		assertEquals("R1", result.getAppOrderId());
		assertEquals("RO100001", result.getCustomRet().get("payOrderId"));
		assertEquals("30", result.getCustomRet().get("totalPrice"));
		// The PayReq that reached the server carries the configured app id and money type 1.
		PayInfo sent = server.received(PayReq.class).get(0).getPayInfo();
		assertEquals("740001", sent.getAppId());
		assertEquals(1, sent.getMoneyType());

		// 20000 is more than the wallet's 10000, so the recharge is declined with 65 but still
		// echoes its order id.
		recharge(activity, "R2", 20000);
		assertEquals(65, code);
		assertEquals("R2", result.getAppOrderId());
	}

	private void recharge(Activity activity, String orderId, int amount) throws Exception {
		code = 0;
		GameLib.getInstance().recharge(activity, SdkExample.rechargeParm(orderId, amount), (c, r) -> {
			code = c;
			result = r;
		});
		SdkHost.waitFor(() -> code != 0);
	}
}
