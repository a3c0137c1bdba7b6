/*
 * Drives the paid pack and the activation purchase through the real game screens under
 * Robolectric. Each test opens a screen through GameState on the GL thread, taps the prompt and
 * its OK or cancel button, then waits for the screen, money, mission status and toast to settle. A
 * JrServerStandIn runs for each test. Whether a payment succeeds depends only on
 * SkyPayServer.setPaidForTest.
 */
package com.monster.game74;

import static org.junit.Assert.assertEquals;

import com.android.jr.gamelib.network.messages.SmsPlatformPayResultReq;
import com.android.jr.standin.JrServerStandIn;
import com.game.effects.GameState;
import com.game.store.SaveManager;
import com.mellario.pay.sdk.SkyPayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The paid packs: the prompt, PaymentLib and the SDK, the channel stand-in, then the reward. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Tap points as {x, y}: the first pack's cell, then the confirm dialog's OK and cancel
	 * buttons.
	 */
	static final int[] PACK_1 = {240, 440}, OK = {300, 360}, CANCEL = {500, 360};
	private JrServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = JrServerStandIn.start();
	}

	@After
	public void stopServer() {
		// The paid flag is static, so it is cleared here so that a test that turned payments on
		// does not leave them on for the next test.
		SkyPayServer.setPaidForTest(false);
		server.stop();
	}

	static void show(GameRun run, int state) {
		// onGl takes a value-returning lambda, hence the return null.
		run.onGl(() -> {
			GameState.setState((byte) state);
			return null;
		});
	}

	@Test
	public void aPackIsRefusedUnlessPaidThenRewarded() {
		try (GameRun run = new GameRun()) {
			show(run, 84);
			run.tap(PACK_1[0], PACK_1[1]);
			// Cancel must leave screen 84 in place, with nothing charged.
			run.tap(CANCEL[0], CANCEL[1]);
			assertEquals(84, GameState.screenState);

			run.tap(PACK_1[0], PACK_1[1]);
			// The flag is still false, so the SDK stub answers unpaid: the screen comes back with
			// a failure toast and the money stays at 0.
			run.tap(OK[0], OK[1]);
			run.await(() -> GameState.screenState == 84);
			assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
			assertEquals(0, GameState.money);

			SkyPayServer.setPaidForTest(true);
			run.tap(PACK_1[0], PACK_1[1]);
			run.tap(OK[0], OK[1]);
			// Waiting only for screen 84 could pass before the payment ends, so this also waits
			// for pendingPayment to return to -1.
			run.await(() -> GameState.screenState == 84 && MainActivity.pendingPayment == -1);
			assertEquals(30000, GameState.money);
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			assertEquals(84, GameState.screenState);
			run.await(() -> server.received(SmsPlatformPayResultReq.class).stream()
					.anyMatch(r -> r.getPayStatus() == 1 && r.getRealPayAmount() == 200));
		}
	}

	@Test
	public void activationAfterMissionOneUnlocksMissionTwo() {
		// This is set before GameRun starts, so the activation prompt is answered paid.
		SkyPayServer.setPaidForTest(true);
		try (GameRun run = new GameRun()) {
			run.onGl(() -> {
				GameState.startMission(1);
				GameState.setState((byte) 78);
				return null;
			});
			run.tap(400, 240);
			run.tap(OK[0], OK[1]);
			run.await(() -> GameState.screenState == 78 && MainActivity.pendingPayment == -1);
			assertEquals(1, SaveManager.saveSlots[0]);
			assertEquals(1, GameState.missionStatus[2]);
			assertEquals(1000, GameState.money);
		}
		// A second GameRun sees the same save slot and mission status, so the activation was
		// stored and not only held in memory.
		try (GameRun run = new GameRun()) {
			assertEquals(1, SaveManager.saveSlots[0]);
			assertEquals(1, GameState.missionStatus[2]);
		}
	}

	@Test
	public void activationCancelledOrRefusedKeepsMissionTwoLocked() {
		try (GameRun run = new GameRun()) {
			// Cancel goes first and then OK while unpaid. Both must close the menu (payMenuIndex
			// -1), land on screen 2 and leave mission 2 at 0.
			for (int[] answer : new int[][] {CANCEL, OK}) {
				run.onGl(() -> {
					GameState.startMission(1);
					GameState.setState((byte) 78);
					return null;
				});
				run.tap(400, 240);
				assertEquals(0, GameState.payMenuIndex);
				run.tap(answer[0], answer[1]);
				run.await(() -> MainActivity.pendingPayment == -1 && GameState.payMenuIndex == -1);
				assertEquals(2, GameState.screenState);
				assertEquals(0, GameState.missionStatus[2]);
			}
			// Only the latest toast is checked, and it comes from the refused OK.
			assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		}
	}
}
