/*
 * Keeps an 11-by-7 grid of map cells in static arrays shared by every instance: two tile layers
 * reset to -1 and a boolean per cell. init stores the mode, resets SceneDrawer's camera to the
 * origin and rebuilds the arrays; cellIndex depends on gridSize set by init.
 */
package com.app.render;

import com.game.effects.PlayScreen;

/**
 * 游戏地图格子信息
 */
public final class TileGrid {

	/**
	 * 地图格子高（格数）
	 */
	public static int rows;
	/**
	 * 地图格子宽（格数）
	 */
	public static int cols;
	/**
	 * 低层贴图：1个元素代表1个72像素的格子，初始为-1
	 */
	public static short[] tiles;
	/**
	 * 高层贴图：1个元素代表1个72像素的格子，初始为-1
	 */
	public static short[] overlay;

	public static boolean[] flags;

	public static int[] gridSize = new int[2];

	byte mode;

	PlayScreen world;

	public TileGrid(PlayScreen world) {
		SceneDrawer.cameraX = 0;
		SceneDrawer.cameraY = 0;
		this.world = world;
	}

	public final void init(int newMode) {
		mode = (byte) newMode;
		System.gc();

		SceneDrawer.cameraX = 0;
		SceneDrawer.cameraY = 0;

		rows = 7;
		cols = 11;
		gridSize[0] = TileGrid.cols;
		gridSize[1] = TileGrid.rows;

		tiles = new short[TileGrid.rows * TileGrid.cols];
		overlay = new short[TileGrid.rows * TileGrid.cols];
		flags = new boolean[TileGrid.rows * TileGrid.cols];

		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = -1;
		}

		for (int i = 0; i < overlay.length; i++) {
			overlay[i] = -1;
			flags[i] = false;
		}
	}

	/**
	 * 获取x,y点所在的地图格子数组下标
	 * 
	 * @param x
	 *            x像素坐标
	 * @param y
	 *            y像素坐标
	 */
	public static int cellIndex(int x, int y) {
		// With y shifted by 4, x=150, y=140 gives column 2, row 2 and index 2+11*2=24; x=800 gives
		// column 11, clamped to 10.
		int cellX = (x + 0) / 72;
		int cellY = (y + 4) / 72;
		// 防止像素坐标正好与最后一个格子边界重合，被视为索引值越界
		cellX = ((cellX <= 10) ? cellX : 10);
		cellY = ((cellY <= 6) ? cellY : 6);

		int index = cellX + gridSize[0] * cellY;
		return index;
	}

}
