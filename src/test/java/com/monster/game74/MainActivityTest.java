package com.monster.game74;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.game.effects.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsTheTitleScreen() {
		try (GameRun run = new GameRun()) {
			assertSame(run.app.get(), MainActivity.instance);
			run.await(() -> GameState.animTick > 40);
			assertEquals(2, GameState.screenState);
			// The title's background (menuui1.png's placeholder colour) fills the screen's middle.
			assertEquals(0x1e3c5aff, run.pixel(700, 300));
		}
	}
}
