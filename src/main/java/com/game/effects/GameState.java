package com.game.effects;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.db.GameDbHelper;
import com.app.render.SceneDrawer;
import com.app.render.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.game.screens.CopyrightScreen;
import com.game.screens.HelpScreen;
import com.game.screens.OptionsScreen;
import com.game.screens.TitleScreen;
import com.game.store.SaveManager;
import com.monster.game74.MainActivity;

/**
 * The game's hub: the screen state machine, the values shared by every screen and the
 * key/value store that keeps them across starts. BackgroundActor creates it and calls
 * {@link #draw(Batch)} once a frame.
 */
public final class GameState {
	public static GameState instance;
	public int shownMoney;
	public int shownItemCount;
	public boolean godTankOwned;

	// Screen machine: 2 title, 3 pause, 4 options, 5 help, 6 about, 7 mission, 78 win,
	// 79 lose, 84 mission select, 90 first play.
	public static int screenState;
	public static byte previousState = 2;
	private static int queuedState = -1;
	public static int selectedButton = -1;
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
	public static int[] missionStatus = new int[91];
	public static int[] loseCounts = new int[90];
	public static int[] bigMissionDone = new int[7];
	public static int[][] payItems = new int[5][6];
	public static int tankType;
	public static int attackLevel;
	public static int speedLevel;

	// The mission being played and its run state
	public static int mission;
	public static int playState;
	public static int animTick;
	// --- gameplay values (issue 4) ---
	public static int[][] itemTable = {{0, 1220, 1110, 1000, 1050, 1165}, {1, 1230, 1120, 1001, 1060, 1170}, {2, 1240, 1130, 1010, 1070, 1180}, {3, 1250, 1140, 1020, 1080, 1190}, {4, 1260, 1150, 1030, 1090, 1200}, {5, 1270, 1160, 1040, 1100, 1220}};
	public static int[][] equipped = new int[5][6];
	public static int[] missionTargets = new int[90];
	public static int[] skillLevels = new int[6];
	public static int[] cooldowns = new int[5];
	public static int[] cooldownMax = new int[5];
	public static boolean[] cooldownActive = new boolean[5];
	public static int countA, countB, countC, countD;
	public static int countdown, elapsed, spawnedWaves, bonusCount, score;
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
	// --- end gameplay values ---

	private static GameDbHelper store;
	private TitleScreen title = new TitleScreen();
	private HelpScreen help = new HelpScreen();
	private boolean touching;
	private int touchX, touchY;

	public GameState() {
		instance = this;
		store = new GameDbHelper(MainActivity.instance, "game.db");
		loadValues();
		SaveManager.loadGame();
		soundManager = new SoundManager();
		setState((byte) 2);
	}

	/** Switches the screen now, keeping the one left in previousState. */
	public static void setState(byte state) {
		if (screenState != 0) {
			previousState = (byte) screenState;
		}
		screenState = state;
		selectedButton = -1;
		if (state == 2) {
			instance.title.resetState();
			SoundManager.playMusic(0);
		}
	}

	/** Game code asks for a state change that takes effect at the next frame. */
	public static void queueEvent(byte state) {
		queuedState = state;
	}

	/** Hands a platform event (101 exit, 103 activation done) to the Android main thread. */
	public static void postEvent(int event) {
		MainActivity.instance.postEvent(event);
	}

	public final void draw(Batch batch) {
		animTick++;
		if (queuedState >= 0) {
			byte state = (byte) queuedState;
			queuedState = -1;
			setState(state);
		}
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
		}
		SceneDrawer.drawAll(batch);
	}

	// Turns the pointer into 800x480 design coordinates, y down, and hands on its changes.
	private void pollTouch() {
		boolean down = Gdx.input.isTouched();
		if (!down && !touching) {
			return;
		}
		if (down) {
			touchX = Gdx.input.getX() * 800 / Gdx.graphics.getWidth();
			touchY = Gdx.input.getY() * 480 / Gdx.graphics.getHeight();
			touchDown(touchX, touchY);
		} else {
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
		}
	}

	/** Keeps one value of the key/value store. */
	public static void putValue(String key, String value) {
		ContentValues row = new ContentValues();
		row.put("name", key);
		row.put("value", value);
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
		itemCounts[0] = intValue(c, "ItemNum0", 0);
		for (int m = 0; m < 90; m++) {
			missionStatus[m] = intValue(c, "Mission" + m, m == 0 ? 1 : 0);
			loseCounts[m] = intValue(c, "LoseNum" + m, 0);
		}
		for (int b = 0; b < bigMissionDone.length; b++) {
			bigMissionDone[b] = intValue(c, "BigMission" + b, 0);
		}
		for (int i = 0; i < payItems.length; i++) {
			for (int j = 0; j < payItems[i].length; j++) {
				payItems[i][j] = intValue(c, "isPayItem" + i + j, 0);
			}
		}
		musicOn = intValue(c, "is_music", 1) == 1;
		soundOn = intValue(c, "is_sound", 1) == 1;
		firstPlay = intValue(c, "isFirstPlayGame", 0);
		playState = intValue(c, "TeachStep", 0);
		speedLevel = intValue(c, "CurSpeedLv", 0);
		attackLevel = intValue(c, "CurAttackLv", 0);
		c.close();
	}
}
