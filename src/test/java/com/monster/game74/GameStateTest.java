/*
 * Tests the title menu on a running GameRun. Each title button opens its page and back returns to
 * the title. The option toggles persist into a new run, and forty taps on the about page turn on
 * the full game. Title taps repeat until screenState leaves 2, since the menu ignores taps until
 * it has swung in.
 */
package com.monster.game74;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.effects.GameState;
import com.game.store.SaveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {
	// Title buttons once the menu has swung in, and the back button of the other pages.
	static final int[] START = {218, 249}, HELP = {227, 289}, ABOUT = {227, 329}, OPTIONS = {650, 430};
	static final int[] BACK = {750, 50};

	/** Taps a title button, again until the menu has swung in and takes it. */
	static void titleTap(GameRun run, int[] button) {
		run.await(() -> {
			run.tap(button[0], button[1]);
			return GameState.screenState != 2;
		});
	}

	@Test
	public void titleMenuOpensEachPageAndComesBack() {
		try (GameRun run = new GameRun()) {
			int[][] pages = {HELP, ABOUT, OPTIONS};
			// Help, about and options lead to screen states 5, 6 and 4.
			int[] states = {5, 6, 4};
			for (int i = 0; i < pages.length; i++) {
				titleTap(run, pages[i]);
				assertEquals(states[i], GameState.screenState);
				run.tap(BACK[0], BACK[1]);
				assertEquals(2, GameState.screenState);
			}
		}
	}

	@Test
	public void optionsAreAppliedSavedAndReadBack() {
		try (GameRun run = new GameRun()) {
			titleTap(run, OPTIONS);
			// These taps switch music and then sound off.
			run.tap(460, 230);
			run.tap(460, 300);
			assertFalse(GameState.musicOn);
			assertFalse(GameState.soundOn);
		}
		// A second GameRun creates a new activity, so the options must have been saved and read
		// back.
		try (GameRun run = new GameRun()) {
			assertFalse(GameState.musicOn);
			assertFalse(GameState.soundOn);
			titleTap(run, OPTIONS);
			// Tapping the music toggle again turns music back on.
			run.tap(460, 230);
			assertTrue(GameState.musicOn);
		}
	}

	@Test
	public void aboutPageActivatesAfterFortyTaps() {
		try (GameRun run = new GameRun()) {
			titleTap(run, ABOUT);
			// 39 taps leave cheat mode off; the 40th activates it.
			for (int i = 0; i < 39; i++) {
				run.tap(80, 80);
			}
			assertFalse(GameState.cheatMode);
			run.tap(80, 80);
			// Awaited, because cheatMode is set when message 103 is handled on the main looper.
			run.await(() -> GameState.cheatMode);
			assertEquals("Full game activated", ShadowToast.getTextOfLatestToast());
			// Activation also grants 999999 money and sets the first save slot to 1.
			assertEquals(999999, GameState.money);
			assertEquals(1, SaveManager.saveSlots[0]);
		}
	}
}
