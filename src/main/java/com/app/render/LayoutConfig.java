/*
 * Holds fixed layout coordinates in static int and float fields; they read zero until initLayout
 * has been called.
 */
package com.app.render;

import com.game.sprite.AssetNames;

/**
 * 游戏绘图相关的全局设置
 */
public final class LayoutConfig implements AssetNames {
	static int leftX;
	static int rightX;
	static int topY;
	static float leftXf;
	static float rightXf;
	static float topYf;
	public static int[] dimensions = new int[2];

	public static void initLayout() {
		leftX = 116;
		rightX = 364;
		topY = 86;

		leftXf = 116f;
		rightXf = 364f;
		topYf = 44f;
	}
}
