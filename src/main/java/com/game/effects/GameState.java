/*
 * Runs the whole game loop from one object. The constructor opens the SQLite key/value store,
 * loads saved progress, then shows the title. Each frame, draw applies any queued state change,
 * turns pointer polling into touchDown, touchDragged or touchUp for the current screen, queues
 * that screen's sprites, and flushes them. Almost all state is static and is shared with the
 * screens and with PlayScreen. setState is the single place where screens switch, and it also pays
 * mission rewards and picks the chapter. putValue writes single values straight to the store.
 */
package com.game.effects;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.db.GameDbHelper;
import com.app.game.GameScreen;
import com.app.render.DigitRenderer;
import com.app.render.DrawUtil;
import com.app.render.SceneDrawer;
import com.app.render.ScreenUtil;
import com.app.render.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.game.screens.CopyrightScreen;
import com.game.screens.HelpScreen;
import com.game.screens.OptionsScreen;
import com.game.screens.TitleScreen;
import com.game.store.PurchaseManager;
import com.game.store.SaveManager;
import com.monster.game74.MainActivity;

/**
 * The game's hub: the screen state machine, the values shared by every screen and the
 * key/value store that keeps them across starts. BackgroundActor creates it and calls
 * {@link #draw(Batch)} once a frame.
 */
public final class GameState {
	/**
	 * Set by the constructor. setState reads instance.title when switching to 2, so the
	 * constructor must run before any call to setState.
	 */
	public static GameState instance;
	public int shownMoney;
	public int shownItemCount;
	public boolean godTankOwned;

	// Screen machine: 2 title, 3 pause, 4 options, 5 help, 6 about, 7 mission, 78 win,
	// 79 lose, 84 mission select, 90 first play, 60 pay prompt.
	public static int screenState;
	/**
	 * setState only overwrites this once screenState is non-zero, so the first switch at startup
	 * leaves it at 2.
	 */
	public static byte previousState = 2;
	/**
	 * -1 means nothing is queued. draw consumes the value at the start of the next frame.
	 */
	private static int queuedState = -1;
	/**
	 * Cleared to -1 on every state change.
	 */
	public static int selectedButton = -1;
	/**
	 * Pack number 0-3. The pay prompt uses it to index the descriptions and passes it to the
	 * payment or cancel call.
	 */
	public static int payMenuIndex = -1;
	public static int firstPlay;
	public static boolean unlocked;
	public static boolean cheatMode;
	public static boolean hintShown;

	public static SoundManager soundManager;
	public static boolean soundOn = true;
	public static boolean musicOn = true;

	// Progress and economy
	public static int money;
	public static int[] itemCounts = new int[19];
	/**
	 * Mission m is unlocked when its value is above 0. Values of 3 and up show value - 2 stars on
	 * mission select.
	 */
	public static int[] missionStatus = new int[91];
	public static int[] loseCounts = new int[90];
	public static int[] bigMissionDone = new int[7];
	/**
	 * Every row's first entry defaults to 2 and the rest to 0. They are saved under "isPayItem"
	 * followed by i and j.
	 */
	public static int[][] payItems = new int[5][6];
	public static int tankType;
	public static int attackLevel;
	public static int speedLevel;

	// The mission being played and its run state
	public static int mission;
	public static int playState;
	public static int animTick;
	// Loadout rows {item, hull, sensor, engine, wing, cannon}, weakest parts first; item 4 is the
	// god tank (pack 3 equips it), whose parts are the tutorial's lent top ones.
	public static int[][] itemTable = {{0, 1220, 1110, 1000, 1050, 1165}, {1, 1230, 1120, 1001, 1060, 1170},
			{2, 1240, 1130, 1010, 1070, 1180}, {3, 1250, 1140, 1020, 1080, 1190},
			{4, 1270, 1160, 1040, 1100, 1220}, {5, 1260, 1150, 1030, 1090, 1200}};
	public static int[][] equipped = new int[5][6];
	public static int[] missionTargets = new int[90];
	public static int[] skillLevels = new int[6];
	public static int[] cooldowns = new int[5];
	public static int[] cooldownMax = new int[5];
	public static boolean[] cooldownActive = new boolean[5];
	public static int enemyKills, dropKills, targetKills, objectKills;
	public static int countdown, elapsed, spawnedWaves, spareLives, score;
	public static int levelFactor, tier, baseOffset, deathCount, bonusTimer, skillCooldownBase;
	public static int tileSize = 60;
	public static final Profile profile = new Profile();

	/** The player's charge gauge and the loadout saved while a lent one is worn. */
	public static final class Profile {
		public int chargeLevel, chargeTicks, chargeTime;
		public boolean hasSavedLoadout;
		public int savedHullId, savedEngineId, savedWingId, savedSensorId, savedCannonId;
	}
	/** One retry of a random pick that loops until it finds a usable cell; lets other threads run. */
	public static void idle() {
		Thread.yield();
	}
	/** The slot swap animation has slid the old part out: the bought loadout goes on now, so the
	 * part that slides back in is the new one. */
	public static void onEffectDone() {
		if (PlayScreen.players == null) {
			return;
		}
		for (com.app.entity.Player p : PlayScreen.players) {
			p.applyPurchases();
			p.recomputeBaseStats();
		}
	}
	/** The mission being played, drawn behind pause and result screens. */
	public static PlayScreen playScreen;
	/** Chapter (0-5) shown by mission select, and the last result's money. */
	public static int chapter;
	public static int lastReward;
	// The timed missions (goal types 4, 6, 8, 13 show this limit); seconds, from the par-time table.
	private static final int[][] TIME_LIMITS = {{3, 30}, {10, 60}, {12, 50}, {19, 40}, {20, 70},
			{27, 90}, {31, 30}, {33, 50}, {36, 70}, {41, 55}, {47, 35}, {50, 70}, {51, 65}, {56, 75}, {57, 15}};

	/** The pay prompt's state, and its confirm and cancel buttons (on jifei1.png). */
	static final byte PAY_PROMPT = 60;
	/**
	 * Rects are {left, top, width, height}. Index 0 confirms and index 1 cancels.
	 */
	private static final int[][] PAY_BUTTONS = {{220, 330, 160, 60}, {420, 330, 160, 60}};
	private static final PurchaseManager PURCHASES = new PurchaseManager();

	/** Asks whether to buy a pack (0 activation, 1-3 the paid packs); the answer leads back. */
	public static void openPayPrompt(int pack) {
		// The index is set before the switch, so the prompt's first frame shows the right
		// description.
		payMenuIndex = pack;
		setState(PAY_PROMPT);
	}

	/** Loads mission m into a new PlayScreen in the order its loader expects and shows it. */
	public static void startMission(int m) {
		mission = m;
		// Restarts the tutorial at step 200 unless playState is already 1300 or more. Codes
		// 200-999 send touches to the tutorial handlers.
		if (m == 0 && playState < 1300) {
			playState = 200; // the tutorial, from its first step
		}
		// Other entries of missionTargets keep whatever they held before.
		for (int[] t : TIME_LIMITS) {
			missionTargets[t[0]] = t[1];
		}
		// Cooldowns scale with GameScreen.scale; for example, a scale of 1.5 gives 450 for slot 1
		// and 900 for slots 2 and 3. Slot 0 is never given a maximum here.
		cooldownMax[1] = (int) (300 * GameScreen.scale);
		cooldownMax[2] = (int) (600 * GameScreen.scale);
		cooldownMax[3] = (int) (600 * GameScreen.scale);
		skillCooldownBase = (int) (300 * GameScreen.scale);
		cooldownMax[4] = skillCooldownBase;
		// Clears all five timers so a previous mission's cooldowns do not carry over.
		for (int i = 0; i < cooldowns.length; i++) {
			cooldowns[i] = 0;
			cooldownActive[i] = false;
		}
		// playScreen is replaced only after the whole load sequence has run, because state 7
		// updates and draws it every frame.
		PlayScreen ps = new PlayScreen();
		for (int step = 2; step <= 6; step++) {
			ps.loadStep(step);
		}
		ps.reset();
		PlayScreen.buildMap();
		PlayScreen.setupWaves();
		ps.setupGoals();
		PlayScreen.buildGrid();
		ps.initAnimations();
		playScreen = ps;
		setState((byte) 7);
		// Cycles tracks 1-4 by chapter. Mission 47 gives 47 / 15 = 3, so track 4; mission 62 gives
		// 4 % 4 = 0, so track 1.
		SoundManager.playMusic(1 + m / 15 % 4);
	}

	/** Tutorial codes (200-999) take touches through PlayScreen's tutorial handlers. */
	private static boolean inTutorial() {
		return playState >= 200 && playState < 1000;
	}

	private static GameDbHelper store;
	private TitleScreen title = new TitleScreen();
	private HelpScreen help = new HelpScreen();
	private boolean touching;
	private int touchX, touchY;

	public GameState() {
		instance = this;
		store = new GameDbHelper(MainActivity.instance, "game.db");
		// Saved values load before SaveManager.loadGame. setState(2) comes last because it needs
		// instance and title to exist.
		loadValues();
		SaveManager.loadGame();
		soundManager = new SoundManager();
		setState((byte) 2);
	}

	/** Switches the screen now, keeping the one left in previousState. */
	public static void setState(byte state) {
		// screenState is 0 only before the first switch.
		if (screenState != 0) {
			previousState = (byte) screenState;
		}
		screenState = state;
		selectedButton = -1;
		if (state == 2) {
			instance.title.resetState();
			SoundManager.playMusic(0);
		}
		// Example: a reward of 120 adds 120 to money and saves it. Because reward is then 0, a
		// later return to 78 pays nothing.
		if (state == 78 && playScreen != null && playScreen.reward > 0) {
			// The result pays once: a return to 78 from the pay prompt finds reward 0.
			lastReward = playScreen.reward;
			playScreen.reward = 0;
			money += lastReward;
			putValue("Money", "" + money);
		}
		if (state == 84) {
			// Shows the chapter of the last mission; mission 47 gives chapter 3.
			chapter = Math.max(0, Math.min(5, mission / 15));
		}
	}

	/** Game code asks for a state change that takes effect at the next frame. */
	public static void queueEvent(byte state) {
		// A later call in the same frame overwrites an earlier one, so only the last request takes
		// effect.
		queuedState = state;
	}

	/** Hands a platform event (101 exit, 103 activation done) to the Android main thread. */
	public static void postEvent(int event) {
		MainActivity.instance.postEvent(event);
	}

	public final void draw(Batch batch) {
		animTick++;
		if (queuedState >= 0) {
			// The queue is cleared before switching, so each request applies exactly once.
			byte state = (byte) queuedState;
			queuedState = -1;
			setState(state);
		}
		// Input is handled before the screen is drawn, so this frame already shows its effect.
		pollTouch();
		switch (screenState) {
			case 2:
				title.updateTitle();
				title.drawTitle();
				break;
			case 4:
				OptionsScreen.drawOptionsScreen();
				break;
			case 5:
				help.drawHelpScreen();
				break;
			case 6:
				CopyrightScreen.drawCopyrightScreen();
				break;
			case 90:
				// Starting mission 0 switches to state 7 at once, so this case runs only for one
				// frame.
				startMission(0);
				break;
			case 7:
				playScreen.update();
				PlayScreen.runBaseFormInteractions();
				PlayScreen.runOtherInteractions();
				playScreen.draw();
				break;
			case 3:
				playScreen.draw();
				DrawUtil.addSprite(76, 400, 240, 0, 0, 300, 240, 2, 0, 2500);
				break;
			case 78:
			case 79:
				playScreen.draw();
				// Win and loss share this overlay path; only the sprite and the numbers drawn on
				// it differ.
				DrawUtil.addSprite(screenState == 78 ? 145 : 68, 400, 240, 0, 0, 400, 300, 2, 0, 2500);
				if (screenState == 78) {
					DigitRenderer.drawNumber(94, playScreen.stars, 400, 200, 20, 2, 2600, 32);
					DigitRenderer.drawNumber(94, lastReward, 400, 260, 20, 2, 2600, 32);
				} else {
					DigitRenderer.drawNumber(94, loseCounts[mission], 400, 240, 20, 2, 2600, 32);
				}
				break;
			case 84:
				drawMissionSelect();
				break;
			case PAY_PROMPT:
				// The prompt sits under the text, which SceneDrawer always draws at depth 1.
				DrawUtil.addSprite(59, 400, 240, 0, 0, 800, 480, 2, 0, 0);
				DrawUtil.addText(PURCHASES.itemDescriptions[payMenuIndex], 240);
				break;
		}
		// Flushes every sprite and text queued above into the batch, so it must come after the
		// screen code.
		SceneDrawer.drawAll(batch);
	}

	// Turns the pointer into 800x480 design coordinates, y down, and hands on its changes.
	private void pollTouch() {
		// Only one pointer is followed. Each frame compares the pointer's state with the last
		// frame to choose an event.
		boolean down = Gdx.input.isTouched();
		if (!down && !touching) {
			return;
		}
		if (down) {
			// Scales to 800 x 480; for example, x 800 on a 1600-pixel-wide screen becomes 400.
			touchX = Gdx.input.getX() * 800 / Gdx.graphics.getWidth();
			touchY = Gdx.input.getY() * 480 / Gdx.graphics.getHeight();
			// Outside mission play, a held pointer keeps calling touchDown each frame, which the
			// menus use for hover.
			if (touching && screenState == 7) {
				touchDragged(touchX, touchY);
			} else {
				touchDown(touchX, touchY);
			}
		} else {
			// The lifted position is not read, so touchUp gets the last position recorded while
			// the pointer was down.
			touchUp(touchX, touchY);
		}
		touching = down;
	}

	/** A pointer is down or moves, in design coordinates. */
	public final void touchDown(int x, int y) {
		switch (screenState) {
			case 2:
				title.checkTitleHover(x, y);
				break;
			case 4:
				OptionsScreen.checkOptionsHover(x, y);
				break;
			case 5:
				HelpScreen.checkHelpTouch(x, y);
				break;
			case 6:
				CopyrightScreen.checkCopyrightTouch(x, y);
				break;
			case 7:
				if (inTutorial()) {
					PlayScreen.tutorialTouchDown(x, y);
				} else {
					playScreen.touchDown(x, y);
				}
				break;
		}
	}

	/** A pointer that stays down moves, in design coordinates (mission play only). */
	public final void touchDragged(int x, int y) {
		if (screenState == 7) {
			if (inTutorial()) {
				playScreen.tutorialDragged(x, y);
			} else {
				playScreen.touchDragged(x, y);
			}
		}
	}

	/** A pointer is lifted, in design coordinates. */
	public final void touchUp(int x, int y) {
		switch (screenState) {
			case 2:
				title.handleTitleClick(x, y);
				break;
			case 4:
				OptionsScreen.handleOptionsClick(x, y);
				break;
			case 5:
				HelpScreen.handleHelpClick(x, y);
				break;
			case 6:
				CopyrightScreen.processCheatInput(x, y);
				break;
			case 7:
				if (inTutorial()) {
					playScreen.tutorialTouchUp(x, y);
				} else {
					playScreen.touchUp(x, y);
				}
				break;
			case 3:
				// Resume, or leave the mission for mission select.
				switch (ScreenUtil.findRect(new int[][] {{300, 160, 200, 60}, {300, 250, 200, 60}}, x, y)) {
					case 0:
						setState((byte) 7);
						break;
					case 1:
						setState((byte) 84);
						SoundManager.playMusic(0);
						break;
				}
				break;
			case 78:
			case 79:
				// Winning mission 1 while saveSlots[0] is not positive opens the activation prompt
				// (pack 0) instead of mission select.
				if (screenState == 78 && mission == 1 && SaveManager.saveSlots[0] <= 0) {
					openPayPrompt(0);
				} else {
					setState((byte) 84);
					SoundManager.playMusic(0);
				}
				break;
			case 84:
				missionSelectClick(x, y);
				break;
			case PAY_PROMPT:
				// Waits for the answer once paying; SaveManager's reward or cancel code leads back.
				if (MainActivity.pendingPayment < 0) {
					switch (ScreenUtil.findRect(PAY_BUTTONS, x, y)) {
						case 0:
							MainActivity.instance.requestPayment(payMenuIndex);
							break;
						case 1:
							SaveManager.cancelPurchase(payMenuIndex);
							break;
					}
				}
				break;
		}
	}

	// Mission select shows one chapter of 15 as a 5 x 3 grid: number, and stars once cleared.
	private static int[][] missionRects() {
		int[][] r = new int[15][];
		for (int i = 0; i < 15; i++) {
			// Example: i = 7 is column 2, row 1, giving the rect {350, 190, 100, 90}.
			r[i] = new int[] {100 + i % 5 * 125, 80 + i / 5 * 110, 100, 90};
		}
		return r;
	}

	// Buttons besides the grid: back, previous and next chapter, paid packs 1-3.
	private static final int[][] SELECT_BUTTONS = {{0, 0, 80, 60}, {0, 190, 80, 100}, {720, 190, 80, 100},
			{180, 410, 120, 60}, {340, 410, 120, 60}, {500, 410, 120, 60}};

	private static void drawMissionSelect() {
		DrawUtil.addSprite(79, 400, 240, 0, 0, 800, 480, 2, 0, 2000);
		int[][] r = missionRects();
		for (int i = 0; i < 15; i++) {
			// Chapter 5 with i = 14 gives 89, the last mission.
			int m = chapter * 15 + i;
			int cx = r[i][0] + r[i][2] / 2;
			int cy = r[i][1] + r[i][3] / 2;
			// Locked missions use the lower half of the art.
			DrawUtil.addSprite(83, cx, cy, 0, missionStatus[m] > 0 ? 0 : 90, r[i][2], r[i][3], 2, 0, 2100);
			if (missionStatus[m] > 0) {
				DigitRenderer.drawNumber(94, m + 1, cx - 10, cy - 16, 20, 2, 2600, 32);
			}
			if (missionStatus[m] >= 3) {
				// Example: a status of 5 draws 3 stars.
				DigitRenderer.drawNumber(93, missionStatus[m] - 2, cx, cy + 25, 12, 2, 2600, 16);
			}
		}
		DigitRenderer.drawNumber(94, chapter + 1, 400, 30, 20, 2, 2600, 32);
	}

	private static void missionSelectClick(int x, int y) {
		// The grid is checked first. A tap on a locked mission returns without testing the
		// buttons.
		int i = ScreenUtil.findRect(missionRects(), x, y);
		if (i >= 0) {
			int m = chapter * 15 + i;
			if (missionStatus[m] > 0) {
				startMission(m);
			}
			return;
		}
		switch (ScreenUtil.findRect(SELECT_BUTTONS, x, y)) {
			case 0:
				setState((byte) 2);
				break;
			case 1:
				// Chapter is clamped to 0-5 in both directions.
				chapter = Math.max(0, chapter - 1);
				break;
			case 2:
				chapter = Math.min(5, chapter + 1);
				break;
			case 3:
			case 4:
			case 5:
				// Button indices 3-5 map to packs 1-3.
				openPayPrompt(ScreenUtil.findRect(SELECT_BUTTONS, x, y) - 2);
				break;
		}
	}

	/** Keeps one value of the key/value store. */
	public static void putValue(String key, String value) {
		ContentValues row = new ContentValues();
		row.put("name", key);
		row.put("value", value);
		// CONFLICT_REPLACE makes a write that breaks a constraint replace the clashing row instead
		// of failing.
		store.getWritableDatabase().insertWithOnConflict("myGameTable", null, row,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static int intValue(Cursor c, String key, int fallback) {
		// The cursor holds every saved row; the store is small, so a scan is enough.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			if (c.getString(0).equals(key)) {
				return Integer.parseInt(c.getString(1));
			}
		}
		return fallback;
	}

	// Reads back every value the game writes; a value never written takes its first-start one.
	private static void loadValues() {
		Cursor c = store.getReadableDatabase().query("myGameTable", new String[] {"name", "value"},
				null, null, null, null, null);
		money = intValue(c, "Money", 0);
		itemCounts[0] = intValue(c, "ItemNum0", 2);
		for (int m = 0; m < 90; m++) {
			// Mission 0 starts unlocked on a first start; every other mission starts locked.
			missionStatus[m] = intValue(c, "Mission" + m, m == 0 ? 1 : 0);
			loseCounts[m] = intValue(c, "LoseNum" + m, 0);
		}
		for (int b = 0; b < bigMissionDone.length; b++) {
			bigMissionDone[b] = intValue(c, "BigMission" + b, 0);
		}
		for (int i = 0; i < payItems.length; i++) {
			for (int j = 0; j < payItems[i].length; j++) {
				// Both indices are single digits, so keys stay unique; for example, i = 1, j = 2
				// gives "isPayItem12".
				payItems[i][j] = intValue(c, "isPayItem" + i + j, j == 0 ? 2 : 0);
			}
		}
		// Flags are stored as 1 or 0; any other value reads as off.
		musicOn = intValue(c, "is_music", 1) == 1;
		soundOn = intValue(c, "is_sound", 1) == 1;
		firstPlay = intValue(c, "isFirstPlayGame", 0);
		playState = intValue(c, "TeachStep", 0);
		speedLevel = intValue(c, "CurSpeedLv", 0);
		attackLevel = intValue(c, "CurAttackLv", 0);
		// The cursor is closed only after every value has been read.
		c.close();
	}
}
