/*
 * Each test starts a JrServerStandIn, resets GameLib's init flag and runs initSDK on a new
 * activity. pay calls mircoPay, builds the MircoPaymentActivity it asked to start, and pumps the
 * main looper until the listener reports. The listener also counts the order's rows in the SDK
 * database at that moment. Afterwards the test waits for the server to receive the pay result and
 * for the stored row to disappear. SkyPayServer's paid flag picks the outcome and is reset in
 * tearDown.
 */
package com.android.jr.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.android.jr.gamelib.GameLib;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtReq;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultReq;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentActivity;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentResult;
import com.android.jr.standin.JrServerStandIn;
import com.mellario.pay.sdk.SkyPayServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * mircoPay asks the server stand-in for an order, pays through the SkyPay stand-in, tells the
 * listener (49/50), stores the result and reports it to the server, which lets it be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkMircoPayTest {

	private JrServerStandIn server;
	private Activity activity;
	private int code;
	private MircoPaymentResult result;
	/**
	 * Row count for the order taken inside the listener, which shows whether the result was stored
	 * before the listener ran.
	 */
	private long rowsAtResult;

	@Before
	public void setUp() throws Exception {
		server = JrServerStandIn.start();
		// Reset so initSDK below runs its full setup again in this test.
		ReflectionHelpers.setStaticField(GameLib.class, "initialized", false); // static state of earlier tests
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentLib.getInstance().initSDK(activity);
	}

	@After
	public void tearDown() {
		// Reset so a paid flag set by one test never leaks into the next.
		SkyPayServer.setPaidForTest(false);
		server.stop();
	}

	@Test
	public void mircoPayUnpaidThenPaid() throws Exception {
		// Unpaid gives 49, yet the server still issued an order id starting with SO.
		assertEquals(49, pay("001"));
		String unpaidOrder = result.getPlatformOrderId();
		assertTrue(unpaidOrder.startsWith("SO"));
		GetSmsOrderInfoByPayCodeExtReq order = server.received(GetSmsOrderInfoByPayCodeExtReq.class).get(0);
		assertEquals("001", order.getJoyPayCode());
		assertEquals("740001", new JSONObject(order.getTerminalInfo().toJson()).getString("appId"));
		// The unpaid order is reported with status 2 and amount 0, after which its row is gone.
		waitFor(() -> reported(unpaidOrder, 2, 0));
		waitFor(() -> rows(unpaidOrder) == 0);

		SkyPayServer.setPaidForTest(true);
		assertEquals(50, pay("001"));
		String paidOrder = result.getPlatformOrderId();
		assertEquals(400, result.getPayAmount());
		assertEquals("001", result.getAppOrderId());
		assertEquals(1, rowsAtResult); // stored before the listener hears of it
		// The paid order is reported with status 1 and the 400 paid.
		waitFor(() -> reported(paidOrder, 1, 400));
		waitFor(() -> rows(paidOrder) == 0);
	}

	@Test
	public void garbledOrderReplyFails() throws Exception {
		// Garbled replies mean no order is ever obtained, so the paid flag cannot matter and the
		// result's order id is empty.
		server.garbleReplies = true;
		SkyPayServer.setPaidForTest(true);
		assertEquals(49, pay("001"));
		assertEquals("", result.getPlatformOrderId());
		assertEquals(3, server.received(GetSmsOrderInfoByPayCodeExtReq.class).size()); // sent, retried twice
		assertEquals(0, server.received(SmsPlatformPayResultReq.class).size()); // no order, nothing to report
	}

	/** Pays payCode and returns the code the listener got. */
	private int pay(String payCode) throws Exception {
		code = 0;
		PaymentLib.getInstance().mircoPay(activity, "001", payCode, "", (c, r) -> {
			code = c;
			result = r;
			rowsAtResult = rows(r.getPlatformOrderId());
		});
		// Robolectric records the started activity instead of launching it, so the test creates
		// MircoPaymentActivity from that intent to run the payment.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MircoPaymentActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(MircoPaymentActivity.class, intent).setup();
		waitFor(() -> code != 0);
		return code;
	}

	/**
	 * True once any recorded pay-result request matches the order, status and amount; the list is
	 * scanned again on each poll.
	 */
	private boolean reported(String payOrderId, int status, int amount) {
		for (SmsPlatformPayResultReq r : server.received(SmsPlatformPayResultReq.class)) {
			if (r.getPayOrderId().equals(payOrderId) && r.getPayStatus() == status && r.getRealPayAmount() == amount) {
				return true;
			}
		}
		return false;
	}

	/** rows stored for payOrderId in the SDK's payment database */
	private long rows(String payOrderId) {
		// Opened read-only for each call and closed in finally, so no handle stays open between
		// polls.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("__jr_mirco_").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, "__jr_mirco_payment_", "PayOrderId=?", new String[] { payOrderId });
		} finally {
			db.close();
		}
	}

	/** Runs the main looper until cond holds (10 s at most). */
	private static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Each pass idles the main looper so posted work runs, checks cond, then sleeps 10 ms; the
		// loop fails after 10000 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
		}
		fail("timed out");
	}
}
