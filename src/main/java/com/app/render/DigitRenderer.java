/*
 * Draws integers as rows of digit images. The first four methods split the value into decimal
 * digits, least significant first, and cut each glyph from one texture strip by moving the source
 * x to digitW times the digit; drawNumberRight anchors the right edge at px, the others grow
 * rightward from px. drawSprites maps each digit through a table of sprite ids instead and
 * advances by each sprite's measured width.
 */
package com.app.render;

import com.game.sprite.SpriteCache;

/**
 * 数字
 * 
 */
public final class DigitRenderer {

	/**
	 * Each set holds ten consecutive sprite ids indexed by digit 0 to 9, the shape drawSprites
	 * takes as digitSprites.
	 */
	public static int[] digitSetA = { 58, 59, 60, 61, 62, 63, 64, 65, 66, 67 };
	public static int[] digitSetB = { 68, 69, 70, 71, 72, 73, 74, 75, 76, 77 };
	public final static int[] digitSetC = { 78, 79, 80, 81, 82, 83, 84, 85,
			86, 87 };
	public final static int[] digitSetD = { 88, 89, 90, 91, 92, 93, 94, 95,
			96, 97 };

	public static final void drawNumber(int tex, int num, int px, int py,
			int digitW, int spacing, int depth, int digitH) {
		int advance = digitW + spacing;

		int value = num;
		int digitPos = -1;
		int length = 0;
		// Room for 8 digits only; a value with 9 or more digits writes past the array and throws.
		int digits[] = new int[8];

		// The do-while records at least one digit, so 0 draws a single 0.
		do {
			digits[++digitPos] = value % 10;
			value /= 10;
			length++;
		} while (value > 0);

		// Digits are read back from the end so the most significant comes first: 305 with digitW
		// 20 and spacing 2 stores {5,0,3} and draws 3 at px (source x 60), 0 at px+22 and 5 at
		// px+44 (source x 100).
		for (int i = 0; i < length; i++) {
			DrawUtil.addSpriteAligned(tex, px + i * advance, py, digitW
					* digits[length - 1 - i], digitW, digitH, depth);
		}
	}

	public static final void drawNumberAlpha(int tex, int num, int px,
			int py, int digitW, int spacing, int depth, int digitH,
			float scaleY) {
		int value = num;
		int digitPos = -1;
		int length = 0;
		int digits[] = new int[10];

		do {
			digits[++digitPos] = value % 10;
			value /= 10;
			length++;
		} while (value > 0);

		for (int i = 0; i < length; i++) {
			DrawUtil.addSpriteScaled(tex, px + i * (digitW + spacing), py,
					digitW * digits[length - 1 - i], digitW, digitH, depth,
					scaleY);
		}
	}

	public static final void drawNumberScaled(int tex, int num, int px,
			int py, int digitW, int depth, float scaleX, float scaleY,
			int alpha) {
		int value = num;
		int digitPos = -1;
		int length = 0;
		int digits[] = new int[10];

		do {
			digits[++digitPos] = value % 10;
			value /= 10;
			length++;
		} while (value > 0);

		for (int i = 0; i < length; i++) {
			// Glyphs overlap by 2 pixels because the step is digitW - 2, and the source height is
			// fixed at 32.
			DrawUtil.addSpriteTinted(tex, px + i * (digitW - 2), py, digitW
					* digits[length - 1 - i], 0, digitW, 32, 2, 0, depth,
					scaleX, scaleY, alpha);
		}
	}

	public static final int drawNumberRight(int tex, int num, int px, int py,
			int digitW, int spacing, int depth, int digitH) {
		int quotient = num;
		int remainder = 0;
		int digitCount = 0;
		int digitRemainder[] = new int[10];

		do {
			remainder = quotient % 10;
			digitRemainder[digitCount++] = remainder;
			quotient /= 10;
		} while (quotient > 0);

		// digitCount - 1 - i walks from the ones digit outward, each one advance further left: 42
		// with digitW 10 and spacing 2 draws 2 at px-10 and 4 at px-22.
		for (int i = digitCount - 1; i >= 0; i--) {
			DrawUtil.addSprite(tex, px - (digitCount - 1 - i) * (digitW + spacing) - digitW, py, digitW
					* digitRemainder[digitCount - 1 - i], 0, digitW, digitH, 2, 0, depth);
		}

		return digitCount;
	}

	/**
	 * digitSprites maps each digit to a sprite id. Each sprite's own width sets the advance. For
	 * example, 305 draws 3, 0, 5 using marks 100, 10 and 1.
	 */
	public static void drawSprites(int[] digitSprites, int num, float px, float py, int depth) {
		int digitNum = 1;
		int res = num;
		while ((res / 10) > 0) {
			res /= 10;
			digitNum++;
		}

		int offsetX = 0;
		for (; digitNum > 0; digitNum--) {
			int mark = 1;
			for (int k = 0; k < digitNum - 1; k++)
				mark *= 10;
			int digit = 0;
			if (num > 0)
				digit = num / mark;
			DrawUtil.addSpriteAt(digitSprites[digit], offsetX + px, py, depth);
			offsetX += (int) SpriteCache.getSprite(digitSprites[digit]).getWidth();
			num = num % mark;
		}
	}
}
