/*
 * Plays missions through GameRun. Test cases are set up by writing static GameState and PlayScreen
 * fields on the GL thread, and private fields such as tickCount, phase and goalType through
 * ReflectionHelpers. Most tests enter play through startMission, which unlocks a mission, opens
 * mission select on its chapter, taps its cell and waits for a player. Tests then either tap the
 * on-screen controls or set state directly, and await the resulting screen state, money, mission
 * status or sprite lists rather than asserting at once, because the game advances between polls.
 */
package com.monster.game74;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.app.entity.Enemy;
import com.app.entity.Frames;
import com.app.entity.Monster2;
import com.app.entity.Player;
import com.app.entity.Sprite2;
import com.app.render.DrawUtil;
import com.app.render.SceneDrawer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.game.sprite.AnimRenderer;
import com.game.sprite.ImageRef;
import com.game.sprite.SpriteCache;

import java.util.function.Function;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Mission select, play, pause, win, lose and the tutorial, driven through GameState. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** Opens mission select with the mission open and the tutorial done, and taps its cell. */
	private static void startMission(GameRun run, int mission) {
		run.onGl(() -> {
			GameState.missionStatus[mission] = 1;
			GameState.playState = 1600;
			GameState.mission = mission; // mission select opens on its chapter
			GameState.setState((byte) 84);
			return null;
		});
		// The grid has five columns 125 apart from x 150 and three rows 110 apart from y 125, with
		// mission % 15 giving the place on the page. For example, mission 2 gives (400, 125), and
		// mission 89 gives 89 % 5 = 4 → x 650 and 89 % 15 / 5 = 2 → y 345.
		run.tap(150 + mission % 5 * 125, 125 + mission % 15 / 5 * 110);
		run.await(() -> GameState.screenState == 7 && GameState.mission == mission);
		// A separate wait for a player lets callers take players.get(0) right away.
		run.await(() -> PlayScreen.players.size() > 0);
	}

	@Test
	public void aMissionPlaysPausesAndResumes() {
		try (GameRun run = new GameRun()) {
			// A locked mission cannot be chosen.
			run.onGl(() -> {
				GameState.setState((byte) 84);
				return null;
			});
			// By startMission's formula this is mission 3's cell, which nothing has unlocked here.
			run.tap(525, 125);
			assertEquals(84, GameState.screenState);
			startMission(run, 2);
			Player p = PlayScreen.players.get(0);
			int x = p.posX, y = p.posY;
			// Holding the stick moves the tank until the pointer is lifted.
			run.onGl(() -> {
				// The pointer stays down between these two calls, so the await below sees the tank
				// move while the stick is held.
				GameState.instance.touchDown(106 + 90, 374);
				return null;
			});
			run.await(() -> p.posX != x || p.posY != y);
			run.onGl(() -> {
				GameState.instance.touchUp(106 + 90, 374);
				return null;
			});
			// The attack button fires a player shot; enemies spawn and shots hit something.
			run.tap(735, 415);
			// The test takes any Sprite2 with statusNum under 2200 as proof that the shot exists.
			run.await(() -> {
				for (Sprite2 s : PlayScreen.sprite2List) {
					if (s.statusNum < 2200) {
						return true;
					}
				}
				return false;
			});
			run.await(() -> PlayScreen.monster2List.size() > 0);
			Monster2 m = PlayScreen.monster2List.get(0);
			int mx = m.posX, my = m.posY;
			run.await(() -> m.posX != mx || m.posY != my); // enemy tanks drive
			// Put the enemy in front of the tank (facing right) and fire until a shot hits it.
			run.await(() -> {
				run.onGl(() -> {
					m.posX = p.posX + 120;
					m.posY = p.posY;
					return null;
				});
				run.tap(735, 415);
				return m.hp < m.maxHp || GameState.enemyKills > 0;
			});
			// Pause from the top-right box: the mission's updates stop until it resumes.
			IntSupplier ticks = () -> ReflectionHelpers.getField(GameState.playScreen, "tickCount");
			run.tap(770, 30);
			run.await(() -> GameState.screenState == 3);
			int paused = ticks.getAsInt(), t = GameState.animTick;
			run.await(() -> GameState.animTick > t + 5);
			// Five animTicks have passed while tickCount stayed put.
			assertEquals(paused, ticks.getAsInt());
			// This tap resumes at once (asserted without waiting), and the tap at (400, 290) below
			// leaves to mission select instead.
			run.tap(400, 200);
			assertEquals(7, GameState.screenState);
			run.await(() -> ticks.getAsInt() > paused);
			run.tap(770, 30);
			run.await(() -> GameState.screenState == 3);
			run.tap(400, 290);
			assertEquals(84, GameState.screenState);
		}
	}

	@Test
	public void aWonMissionPaysAndUnlocksTheNext() {
		try (GameRun run = new GameRun()) {
			startMission(run, 2);
			int before = GameState.money;
			run.onGl(() -> {
				// Setting the kill count past the goal makes the mission complete without playing
				// it.
				GameState.objectKills = 99;
				return null;
			});
			run.await(() -> GameState.playScreen.missionComplete);
			run.onGl(() -> {
				GameState.playScreen.resultFrame = 4; // skip to the result's last frame
				return null;
			});
			run.await(() -> GameState.screenState == 78);
			assertTrue(GameState.money > before);
			// A cleared mission is at least 3, and the next mission moves to 1.
			assertTrue(GameState.missionStatus[2] >= 3);
			assertEquals(1, GameState.missionStatus[3]);
			run.tap(400, 240);
			assertEquals(84, GameState.screenState);
		}
	}

	@Test
	public void theLastMissionIsScoredAsItself() {
		try (GameRun run = new GameRun()) {
			startMission(run, 89);
			int status74 = GameState.missionStatus[74];
			run.onGl(() -> {
				ReflectionHelpers.setField(GameState.playScreen, "goalType", 2); // no targets: won
				return null;
			});
			run.await(() -> GameState.playScreen.missionComplete);
			assertEquals(89, GameState.mission);
			// The last mission's status is stars + 2 and is stored at index 89 itself, while
			// mission 74's entry is left as it was.
			assertEquals(GameState.playScreen.stars + 2, GameState.missionStatus[89]);
			assertEquals(status74, GameState.missionStatus[74]);
		}
	}

	@Test
	public void spritesDrawAsQueued() {
		try (GameRun run = new GameRun()) {
			// An id of the single images and the same number in ImageNames are two images.
			ImageRef ref = new ImageRef();
			ref.index = 130;
			run.onGl(() -> {
				assertNotSame(SpriteCache.getClippedSprite(ref, 0, 0, 1, 1).getTexture(),
						SpriteCache.getSprite(130).getTexture());
				return null;
			});
			// A tinted, faded, mirrored frame keeps its tint; the next plain frame is plain.
			AnimRenderer anim = new AnimRenderer(44, Frames.shieldRects);
			// Queues one frame, renders a whole frame, then returns SceneDrawer's static
			// regionSprite. That sprite is shared, so the second draw shows whether the first
			// draw's tint, alpha and flip were reset.
			Function<Boolean, Sprite> draw = faded -> run.onGl(() -> {
				// A faded frame uses alpha 128 and tint 0xFFFF0000, which the assert below expects
				// as Color(1, 0, 0, 128/255).
				DrawUtil.drawImage(anim, 0, 400, 240, faded, 30000, 1f, 1f, faded ? 128 : 255, faded ? 0xFFFF0000 : -1);
				Gdx.app.getApplicationListener().render();
				return ReflectionHelpers.getStaticField(SceneDrawer.class, "regionSprite");
			});
			Sprite s = draw.apply(true);
			assertEquals(new Color(1, 0, 0, 128 / 255f), s.getColor());
			s = draw.apply(false);
			assertEquals(Color.WHITE, s.getColor());
			// A scale of 1 on the plain frame shows that the earlier mirroring was not carried
			// over.
			assertEquals(1, s.getScaleX(), 0);
		}
	}

	@Test
	public void aLostMissionIsCounted() {
		try (GameRun run = new GameRun()) {
			startMission(run, 2);
			run.onGl(() -> {
				// With no spare lives and no players, the mission is lost, ending on screen 79 and
				// adding one to mission 2's lose count.
				GameState.spareLives = 0;
				PlayScreen.players.clear();
				return null;
			});
			run.await(() -> GameState.screenState == 79);
			assertEquals(1, GameState.loseCounts[2]);
			run.tap(400, 240);
			assertEquals(84, GameState.screenState);
		}
	}

	@Test
	public void aFirstStartRunsTheTutorial() {
		try (GameRun run = new GameRun()) {
			// A fresh GameRun starts with firstPlay 0, so Start runs the tutorial as mission 0.
			assertEquals(0, GameState.firstPlay);
			GameStateTest.titleTap(run, GameStateTest.START);
			run.await(() -> GameState.screenState == 7);
			assertEquals(0, GameState.mission);
			run.await(() -> GameState.playState == 202);
			int t = GameState.animTick;
			// The tap below is only taken after enough ticks, so it waits 15 animTicks before
			// tapping.
			run.await(() -> GameState.animTick > t + 15); // stepTick passes the tap delay
			run.tap(400, 240);
			assertEquals(210, GameState.playState);
			// A new game holds air strikes: the item step goes on when the item is used.
			run.onGl(() -> {
				GameState.playState = 297;
				return null;
			});
			run.tap(751, 230);
			// The test jumps to step 297 and uses the item at (751, 230), which must carry play on
			// to 1310.
			run.await(() -> GameState.playState == 1310); // through 1297, with no enemy left
		}
	}

	@Test
	public void theBossBeamEndsTheTutorialBossStep() {
		try (GameRun run = new GameRun()) {
			startMission(run, 1);
			run.onGl(() -> {
				PlayScreen.monster2List.add(new Monster2(400, 100, 515));
				GameState.playState = 460;
				return null;
			});
			run.await(() -> GameState.playState == 470);
		}
	}

	private static int shots(int id) {
		// Counts live Sprite2 entries whose statusNum equals id.
		return (int) PlayScreen.sprite2List.stream().filter(s -> s.statusNum == id).count();
	}

	/** Clears the enemies and adds one Monster2 on the GL thread, set to a phase. */
	private static Monster2 addAlone(GameRun run, int x, int y, int type, int phase) {
		// The phase is set and the list replaced inside one GL call, so the game loop never sees
		// the new enemy without its phase or beside old enemies.
		return run.onGl(() -> {
			Monster2 m = new Monster2(x, y, type);
			ReflectionHelpers.setField(m, "phase", phase);
			PlayScreen.monster2List.clear();
			PlayScreen.monster2List.add(m);
			return m;
		});
	}

	@Test
	public void pickupsBossesAndBossShotsRunTheirCourse() {
		try (GameRun run = new GameRun()) {
			startMission(run, 1);
			Player p = PlayScreen.players.get(0);
			IntSupplier ticks = () -> ReflectionHelpers.getField(GameState.playScreen, "tickCount");
			// An attack pickup shortens the fire interval for good.
			int interval = GameState.cooldownMax[0];
			// The pickup is placed on the player, so it is collected on the next updates. The
			// cooldown is then compared only after five more ticks.
			run.onGl(() -> PlayScreen.enemyList.add(new Enemy(p.posX, p.posY, 2660)));
			run.await(() -> GameState.attackLevel == 1);
			int t = ticks.getAsInt();
			run.await(() -> ticks.getAsInt() > t + 5);
			assertTrue(GameState.cooldownMax[0] < interval);
			// Boss shots: a fan wider than its nine directions, and a shot that sheds four.
			run.onGl(() -> {
				// levelFactor 7 is set before the two boss shots are added. It is put back to 0
				// afterwards, outside the GL thread.
				GameState.levelFactor = 7;
				PlayScreen.sprite2List.add(new Sprite2(600, 120, 2360, 90, 0, 0, (byte) 0, 0, 0, 0, 0));
				return PlayScreen.sprite2List.add(new Sprite2(600, 60, 2345, 90, 0, 0, (byte) 0, 0, 0, 0, 0));
			});
			run.await(() -> shots(2361) >= 9 && shots(2380) >= 4);
			GameState.levelFactor = 0;
			// A 512 charges a player in line and stops short of them to recover.
			Monster2 charger = addAlone(run, p.posX + 340, p.posY, 512, 0);
			run.await(() -> ReflectionHelpers.getField(charger, "recovering"));
			assertTrue(charger.posX - p.posX <= 120);
			// A 514 ends its 210 pattern, and a frozen 514 stays frozen for half the freeze.
			Monster2 boss = addAlone(run, 600, 300, 514, 210);
			run.await(() -> (int) ReflectionHelpers.getField(boss, "phase") != 210);
			// The freeze and the tick count it starts from are taken in the same GL call, so the
			// 30-tick window is measured from the moment of freezing.
			int frozen = run.onGl(() -> {
				boss.frozenState = true;
				return ticks.getAsInt();
			});
			run.await(() -> ticks.getAsInt() > frozen + 30);
			assertTrue(boss.frozenState);
		}
	}
}
