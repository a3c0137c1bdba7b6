/*
 * Base state shared by units: position, stats, timers and frame tables whose rows begin with an
 * action id. Subclasses fill the tables. Both setAction and setStatus restart the animation at
 * step 0. findFrameIndex maps an action id to a row, and computeHitBox reads packed rectangles
 * from a short array.
 */
package com.app.entity;

public abstract class Unit {
	public int maxHp = 100;
	public int[] extraBoxA = null;
	public int[] extraBoxB = null;
	public int spriteIndex = 0;
	public int hitWidth = 40;
	public int hitHeight = 40;
	public int action;
	public int statusNum;
	public int lastAction = -1;
	public int lastStatus = -1;
	public boolean dead = false;
	public boolean active = true;
	public short[][] exitFrames;
	public short[][] idleFrames;
	public short[][] walkFrames;
	public short[][] standFrames;
	public short[][] skillFrames;
	public short[][] attackFrames;
	public short[][] deathFrames;
	public short[][] spawnFrames;
	public short[][] fallFrames;
	public short[][] shootFrames;
	public short[][] reloadFrames;
	public short[][] hurtFrames;
	public short[][] moveFrames;
	public short[][] jumpFrames;
	int[][] hitBoxes = new int[1][3];

	public int frameDelay = 0;
	public int currentFrame;

	/**
	 * Enemy overrides this to also update actionId and reconfigure its sprite.
	 */
	public void setAction(int actionId) {
		this.action = actionId;
		this.animStep = 0;
	}

	public void setStatus(int statusId) {
		this.animStep = 0;
		this.statusNum = statusId;
	}

	/**
	 * Linear search that returns the first row whose column 0 equals actionId, or -1. A null table
	 * also prints statusNum before returning -1.
	 */
	public int findFrameIndex(int actionId, short[][] frames) {
		if (frames != null) {
			for (int i = 0; i < frames.length; i++)
				if (frames[i][0] == actionId)
					return i;
			return -1;
		} else {
			System.out.println("getStatusNum:" + statusNum);
			return -1;
		}
	}

	/**
	 * Each index owns 8 shorts, and main selects the second group of four, read as x1, y1, x2, y2.
	 * The result is {x, y2, |x1 - x2|, |y1 - y2|}, where x is x1 facing left and -(x1 + width)
	 * otherwise. For example, {10, 5, 30, 25} gives {10, 25, 20, 20} facing left and {-30, 25, 20,
	 * 20} facing right.
	 */
	public static final int[] computeHitBox(final short[] data, final int index, final boolean main, final boolean left) {
		final int off = main ? 4 : 0;

		final int[] box = new int[4];
		int x = data[index * 8 + off];
		x += left ? 0 : Math.abs(data[index * 8 + off + 0] - data[index * 8 + off + 2]);
		box[0] = x;

		box[1] = data[index * 8 + off + 3];
		box[2] = Math.abs(data[index * 8 + off + 0] - data[index * 8 + off + 2]);
		box[3] = Math.abs(data[index * 8 + off + 1] - data[off + index * 8 + 3]);

		// 根据朝向调整碰撞盒的位置
		if (!left) {// 如果角色是朝右的，我们调整碰撞盒的x坐标
			box[0] = -box[0];// 翻转碰撞盒的x坐标
		}

		return box;
	}

	public short[][] frameTableA;
	public short[][] frameTableB;

	public int attackPower;
	public int defense;
	public int speed;
	public int speedLevel = 1;
	public int attackRange;
	public int critBonus;
	public int critChance;

	public int hitCount;
	public int hitChance;
	public int coinValue;
	public int scoreValue;

	public int stepX;
	public int stepY;
	public int jumpHeight;
	public int actionId;

	/**
	 * Sixteen labels, one per index 0 to 15; spacing and suffixes differ between entries.
	 */
	public static final String[] faceDirNames = new String[] {" FACE_DIR_0_0",// 0
			" FACE_DIR_1_22",// 1
			"FACE_DIR_2_45 = 2",// 2
			" FACE_DIR_3_67",// 3
			" FACE_DIR_4_90= 4",// 4
			" FACE_DIR_5_112= 5",// 5
			" FACE_DIR_6_135= 6",// 6
			"FACE_DIR_7_157= 7",// 7
			" FACE_DIR_8_180= 8",// 8
			"FACE_DIR_9_202= 9",// 9
			"FACE_DIR_10_225= 10",// 10
			"FACE_DIR_11_247= 11",// 11
			" FACE_DIR_12_270= 12",// 12
			"FACE_DIR_13_292= 13",// 13
			" FACE_DIR_14_315= 14",// 14
			" FACE_DIR_15_337= 15",// 15
	};

	public int hitBoxX;
	public int hitBoxY;
	public int hitBoxW;
	public int hitBoxH;
	public int posX;
	public int posY;

	public int velocityX;
	public int velocityY;
	public int currentLevel;
	public int tickCount;

	public int timer;
	public int counter;

	public int alertRange;
	public int startX;
	public int startY;
	public int targetX;
	public int targetY;
	public int lifeTime;

	public int hp;
	public int hitTimer;

	public int fireCooldown;
	public int burstCount;
	public int burstIndex;
	public int bulletSpeed;
	public int bulletDamage;

	public int knockback;
	public int invincibleTime;
	public int stunTime;

	public boolean facingLeft;
	public int animStep;
	public int hitFlashTimer;

	public int blinkTimer;
	public int rotationSpeed;
	public int rotation;
	public int scaleValue;
	public int alpha;

	public int hpBarWidth;
	public int spawnDelay;
	public int deathTimer;
	public int fadeTimer;
	/** The defender's dodge roll (percent) that cancels a hit. */
	public int dodgeChance;
}
