/*
 * Starts the game through GameRun and checks that the title screen shows with its background
 * colour. It also checks that the activity's pause, resume and destroy reach a PlatformRuntime set
 * in GameLib, in lifecycle order.
 */
package com.monster.game74;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.android.jr.gamelib.GameLib;
import com.android.jr.gamelib.thirdpart.runtime.PlatformRuntime;
import com.game.effects.GameState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsTheTitleScreen() {
		try (GameRun run = new GameRun()) {
			// onCreate stores the running activity in MainActivity.instance.
			assertSame(run.app.get(), MainActivity.instance);
			// Waits until animTick passes 40 before reading the screen state and a pixel.
			run.await(() -> GameState.animTick > 40);
			assertEquals(2, GameState.screenState);
			// The title's background (menuui1.png's placeholder colour) fills the screen's middle.
			assertEquals(0x1e3c5aff, run.pixel(700, 300));
		}
	}

	@Test
	public void pauseResumeAndExitReachTheSdk() {
		List<String> seen = new ArrayList<>();
		try (GameRun run = new GameRun()) {
			GameLib.getInstance().setPlatformRuntime(run.app.get(), new PlatformRuntime() {
				protected void doPause(Context c) {
					seen.add("pause");
				}

				protected void doResume(Context c) {
					seen.add("resume");
				}

				protected void doDestroy(Context c) {
					seen.add("exit");
				}

				protected void doQuitDeposit(Context c) {
				}

				protected boolean doHasQuitDeposit() {
					return false;
				}
			});
			// After this pause and resume, closing the run adds one more pause and the destroy,
			// giving the four calls below.
			run.app.pause().resume();
		}
		assertEquals(List.of("pause", "resume", "pause", "exit"), seen);
		// Cleared so later tests do not keep reporting to this runtime.
		GameLib.getInstance().setPlatformRuntime(null, null);
	}
}
