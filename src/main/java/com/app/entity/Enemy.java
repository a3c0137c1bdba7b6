/*
 * Runs one enemy's animation and life cycle. A constructor stores the type code in statusNum and
 * calls configure, which picks a sprite sheet and a walk-frame table. Update runs once per tick:
 * it steps the frame, then handles the dying slide or fade, the timed blink-out and the magnetic
 * pull toward players. Draw renders the enemy with yLimit + posY as depth. Every fade-out path
 * ends by setting action 19.
 */
package com.app.entity;

import com.app.util.Geometry;
import com.app.game.GameScreen;
import com.app.render.DrawUtil;
import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.game.sprite.AnimRenderer;

public final class Enemy extends Unit {

	private AnimRenderer sprite;
	int dxStep;
	int dyStep;
	public boolean magnetic;
	public boolean dying;
	int yLimit = 1050;
	public int ticks;
	int fadeAlpha = 255;
	float scale = 1;

	int shootTimer = 0;
	public boolean firing;
	public int fadeSpeed = 2;
	public int fadeStart = (int) (600 * GameScreen.scale);

	int spawnType;

	public Enemy(int x, int y, int type) {

		this.posX = x;
		this.posY = y;
		this.statusNum = type;

		this.actionId = 21;

		configure(type);
	}

	/**
	 * Always builds a type 2650 enemy; type only matters as spawnType, which becomes 1 once the
	 * current mission's missionStatus is 3 or more. The yLimit of posY + 1100 replaces the 1400
	 * that configure sets, until a later setAction re-runs configure.
	 */
	public Enemy(int x, int y, int type, byte fat) {

		this.posX = x;
		this.posY = y;
		this.statusNum = 2650;

		if (GameState.missionStatus[GameState.mission] >= 3) {
			spawnType = 1;
		} else {
			spawnType = type;
		}

		this.actionId = 21;

		configure(2650);
		yLimit = posY + 1100;
	}

	/**
	 * frameDelay becomes (int)(10 × scale), which is 7 at scale 0.75. Every listed code uses sheet
	 * 53 except 2650, which uses sheet 31. An unlisted code leaves the fields unchanged before the
	 * renderer is rebuilt.
	 */
	private void configure(int type) {

		switch (type) {
		case 2500:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2500;
			break;

		case 2510:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2510;
			break;

		case 2520:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2520;
			break;

		case 2530:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2530;
			break;

		case 2540:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2540;
			break;

		case 2542:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2542;
			break;

		case 2550:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2550;
			break;

		case 2560:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2560;
			break;

		case 2570:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2570;
			break;

		case 2580:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2580;
			break;

		case 2590:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2590;
			break;

		case 2600:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2600;
			break;

		case 2610:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2610;
			break;

		case 2630:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2630;
			break;

		case 2640:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2640;
			break;

		case 2650:
			yLimit = 1400;
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 31;
			this.frameTableB = Frames.sheet31;
			this.walkFrames = Frames.actions2650;
			break;

		case 2660:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2660;
			break;

		case 2670:
			this.frameDelay = (int) (10 * GameScreen.scale);
			this.spriteIndex = 53;
			this.frameTableB = Frames.sheet53;
			this.walkFrames = Frames.actions2670;
			break;

		default:
			break;
		}

		sprite = new AnimRenderer(this.spriteIndex, this.frameTableB);
	}

	public final void draw() {
		DrawUtil.drawImage(this.sprite, this.currentFrame, this.posX, this.posY, this.facingLeft, yLimit + this.posY,
				0f, scale, scale, fadeAlpha);

		// Sheet-53 enemies get a looping overlay at frame 192 + (ticks / (int)(13 × scale)) % 16.
		// At scale 0.75 the divisor is 9, so ticks 0 to 8 show 192 and ticks 9 to 17 show 193, and
		// the loop restarts after 144 ticks. The overlay is drawn at one greater depth than the
		// body.
		if (frameTableB == Frames.sheet53) {

			DrawUtil.drawImage(sprite, (ticks / (int) (13 * GameScreen.scale)) % 16 + 192, this.posX, this.posY,
					this.facingLeft, yLimit + this.posY + 1, 0f, scale, scale, fadeAlpha);
		}

		// While firing, type 2570 draws the second rectangle of sprite 71 and type 2660 the first,
		// both at depth two above the body.
		switch (statusNum) {
		case 2570:
			if (firing) {
				int[][] regions = new int[2][];
				regions[0] = new int[] { 0, 2, 68, 24 };
				regions[1] = new int[] { 1, 32, 68, 23 };
				DrawUtil.addSpriteRegion(71, this.posX, this.posY, regions[1], 2, yLimit + this.posY + 2, 0f);
			}

			break;

		case 2660:
			if (firing) {
				int[][] regions = new int[2][];
				regions[0] = new int[] { 0, 2, 68, 24 };
				regions[1] = new int[] { 1, 32, 68, 23 };
				DrawUtil.addSpriteRegion(71, this.posX, this.posY, regions[0], 2, yLimit + this.posY + 2, 0f);
			}
			break;

		default:
			break;

		}

	}

	public final void update() {
		this.ticks++;

		// A row reads {action id, next action id, frame, frame, ...}, and animStep indexes the
		// frames from column 2. If no row matches actionId, the frame and step stay where they
		// are.
		int row = this.findFrameIndex(this.actionId, this.walkFrames);
		if (row != -1) {

			this.currentFrame = this.walkFrames[row][animStep + 2];
			shootTimer++;
			if (shootTimer > 10000) {
				shootTimer = 0;
			} else {
				// The step advances once every frameDelay ticks. When shootTimer passes 10000 it
				// wraps to 0 and skips that tick's advance.
				if (shootTimer % frameDelay == 0) {
					this.animStep++;
				}

			}

			// Past the last frame the row loops if its next id equals its own id, and otherwise
			// hands over through setAction. For example, row {21, 21, 5, 6, 7} has length 5, so at
			// animStep 3 it resets and frames 5, 6, 7 repeat.
			if (this.animStep == this.walkFrames[row].length - 2) {
				if (this.walkFrames[row][0] == this.walkFrames[row][1]) {
					this.animStep = 0;
				} else {
					setAction(this.walkFrames[row][1]);
				}
			}
		}

		// A live type 2650 enemy checks the map tile at (posX, posY - 20). Any listed tile id
		// switches it to action 19 with alpha 0 at once.
		if (statusNum == 2650) {
			if (!dying) {
				int id = PlayScreen.map.cellAt(posX, posY - 20);
				if (id >= 0) {
					short v = PlayScreen.map.tileIds[id];

					if (v == 49 || v == 50 || v == 45 || v == 46 || v == 47 || v == 48 || v == 39 || v == 76
							|| v == 54 || v == 53) {
						setAction(19);
						fadeAlpha = 0;
					}
				}
			}
		}

		if (this.dying) {
			magnetic = false;
			// The slide length in ticks is (int)(20 × scale), which is 15 at scale 0.75.
			int time = (int) (20 * GameScreen.scale);
			yLimit = 1500;

			if (this.statusNum == 2650) {
				// The step is computed only while fadeAlpha is still 255, normally on the first dying
				// tick, and uses integer division. For example, going from x 130 to 430 over 15
				// ticks gives dxStep 20. If fadeAlpha has already dropped, the previous steps are
				// kept, which are 0 for a fresh enemy.
				if (fadeAlpha == 255) {
					dxStep = (430 - posX) / time;
					dyStep = (30 - posY) / time;
				}
				posX += dxStep;
				posY += dyStep;

				// With time 15, scale drops by 0.04 and fadeAlpha by 255/25 = 10 each tick.
				scale -= 1.0f / (time + 10);
				fadeAlpha -= 255 / (time + 10);
			} else if (this.statusNum == 2630) {
				if (fadeAlpha == 255) {
					dxStep = (580 - posX) / time;
					dyStep = (30 - posY) / time;
				}
				posX += dxStep;
				posY += dyStep;

				scale -= 1.0f / (time + 10);
				fadeAlpha -= 255 / (time + 10);
			} else if (this.statusNum == 2590) {
				if (fadeAlpha == 255) {
					dxStep = (690 - posX) / time;
					dyStep = (30 - posY) / time;
				}
				posX += dxStep;
				posY += dyStep;

				scale -= 1.0f / (time + 10);
				fadeAlpha -= 255 / (time + 10);
			}

			else {
				// Other types rise one unit per tick and lose 16 alpha per tick, so 255 reaches -1
				// after 16 ticks.
				posY -= 1;
				fadeAlpha -= 256 / (16);
			}

			// This check runs on every tick while dying, so it pins alpha and scale to 0 and sets
			// action 19 again on each later tick.
			if (fadeAlpha <= 0 || scale <= 0) {

				fadeAlpha = 0;
				scale = 0;
				setAction(19);
			}

		}

		if (GameState.mission == 0)
			fadeStart = 9999999;

		// From fadeStart on (450 ticks at scale 0.75), alpha falls by fadeSpeed each tick. Scale
		// toggles between 1 and 0.0001 every (int)(6 × scale) ticks, which is 4 at scale 0.75.
		// That toggle overrides the dying shrink. With fadeSpeed 2, alpha reaches -1 after 128
		// ticks.
		if (ticks >= fadeStart) {
			fadeAlpha -= fadeSpeed;

			if (ticks / (int) (6 * GameScreen.scale) % 2 == 0) {
				scale = 1.0f;
			} else if (ticks / (int) (6 * GameScreen.scale) % 2 == 1) {
				scale = 0.0001f;
			}
			if (fadeAlpha <= 0) {
				fadeAlpha = 0;
				setAction(19);
			}
		}

		if (magnetic) {
			// The pull speed is (int)(10 / scale), which is 13 at scale 0.75. Each player in turn
			// moves the enemy toward (posX, posY - 30), so with several players the steps add up
			// within one tick. The int casts truncate each step.
			int speed = (int) (10 / GameScreen.scale);
			for (int i = 0; i < PlayScreen.players.size(); i++ ) {
				Player other = PlayScreen.players.get(i);
				double angle = Geometry.angleBetween(posX, posY - 20, other.posX, other.posY - 30);
				posX = (int) (posX + speed * Math.cos(angle));
				posY = (int) (posY + speed * Math.sin(angle));
			}

		}

	}

	@Override
	public final int findFrameIndex(int actionId, short[][] frames) {
		if (frames != null) {
			for (int i = 0; i < frames.length; i++)
				if (frames[i][0] == actionId)
					return i;
			return -1;
		} else {
			return -1;
		}
	}

	@Override
	public final void setAction(int actionId) {
		this.action = actionId;
		this.animStep = 0;
		
		this.actionId = actionId;
		this.configure(this.statusNum);
	}
}
