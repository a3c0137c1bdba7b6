/*
 * Loads a level's tile map from a binary asset and answers pixel-position queries about it.
 * loadLevel maps GameState.mission to a map folder, file name and tile base, then readMapFile
 * parses a header, a table of four-string markers and three cell arrays, and runs the layer-0
 * decoding in resolveSpawns. cellAt turns pixel coordinates into a flat cell index, and isBlocked,
 * canStep and canSpawnHere test that cell's tile id against fixed id sets, the first two also
 * against crates in PlayScreen.
 */
package com.app.render;

import com.app.assets.ImageNames;
import com.app.entity.Monster;
import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import java.io.DataInputStream;

public final class MapData {
	/**
	 * Hold the map's cell counts once the header is read, then pixel sizes after readMapFile
	 * multiplies them by the tile byte values.
	 */
	public static int mapWidth;
	public static int mapHeight;

	public int terrainImageX;
	public int terrainImageY;

	int cellsX;
	int cellsY;

	String mapFileName;
	int tileBase;

	/**
	 * Cell tile ids; a stored value of zero or less becomes -1, meaning empty, and positive values
	 * are reduced by the tile from findMarkerTile.
	 */
	public short[] tileIds;
	/** Another name for tileIds (the same array). */
	public short[] cells;

	public short[][] layers;

	byte[][] layerFlags;

	public final int layerCount = 2;
	public final int layerBase = 0;
	public final int layerStep = 1;

	public short tileWidth = 60;
	public short tileHeight = 60;

	/**
	 * After loading, dims[0] is the height in cells and dims[1] the width; cellAt uses dims[0] as
	 * the row stride.
	 */
	public int[] dims = new int[2];

	public final void loadLevel() {

		// Missions 0 to 14 use folder 1 with file mission+1; missions 15 to 29, 30 to 44 and 45 to
		// 59 use folders 2, 3 and 4 numbered from 1 within each band, so mission 20 loads
		// mapdata/2/6.bin.
		if (GameState.mission <= 14) {
			AssetLoader.mapDir = "mapdata/1/";
			mapFileName = GameState.mission + 1 + "";
			tileBase = 1;
		} else if (GameState.mission > 14 && GameState.mission <= 29) {
			AssetLoader.mapDir = "mapdata/2/";
			mapFileName = GameState.mission - 14 + "";

			tileBase = 78;

		} else if (GameState.mission > 29 && GameState.mission <= 44) {
			AssetLoader.mapDir = "mapdata/3/";
			mapFileName = GameState.mission - 29 + "";

			tileBase = 78;

		} else if (GameState.mission > 44 && GameState.mission <= 59) {
			// terrainImageX and terrainImageY are set only in this range; other levels keep whatever
			// values were there before.
			terrainImageX = 52;
			terrainImageY = 52;
			AssetLoader.mapDir = "mapdata/4/";
			mapFileName = GameState.mission - 44 + "";

			tileBase = 78;
		} else {
			// From mission 60 up only the tile base is chosen here: 1 for missions 70, 71, 75, 76
			// and 78, 78 for the other listed missions; above 89 the previous value stays.
			switch (GameState.mission) {
			case 60:
				tileBase = 78;
				break;
			case 61:
				tileBase = 78;
				break;

			case 62:
				tileBase = 78;
				break;

			case 63:
				tileBase = 78;
				break;

			case 64:
				tileBase = 78;
				break;

			case 65:
				tileBase = 78;
				break;

			case 66:
				tileBase = 78;
				break;

			case 67:
				tileBase = 78;
				break;
			case 68:
				tileBase = 78;
				break;

			case 69:
				tileBase = 78;
				break;

			case 70:
				tileBase = 1;
				break;
			case 71:
				tileBase = 1;
				break;

			case 72:
				tileBase = 78;
				break;

			case 73:
				tileBase = 78;
				break;

			case 74:
				tileBase = 78;
				break;

			case 75:
				tileBase = 1;
				break;

			case 76:
				tileBase = 1;
				break;

			case 77:
				tileBase = 78;
				break;

			case 78:
				tileBase = 1;
				break;

			case 79:
				tileBase = 78;
				break;

			case 80:
				tileBase = 78;
				break;

			case 81:
				tileBase = 78;
				break;
			case 82:
				tileBase = 78;
				break;
			case 83:
				tileBase = 78;
				break;

			case 84:
				tileBase = 78;
				break;
			case 85:
				tileBase = 78;
				break;

			case 86:
				tileBase = 78;
				break;
			case 87:
				tileBase = 78;
				break;
			case 88:
				tileBase = 78;
				break;

			case 89:
				tileBase = 78;
				break;

			default:
				break;

			}

		}

		// Missions 60 to 74 and 75 to 89 take folders 5 and 6 the same way (mission 65 loads
		// mapdata/5/6.bin); above 89 the folder and file name keep their previous values.
		if (GameState.mission > 59 && GameState.mission <= 74) {
			AssetLoader.mapDir = "mapdata/5/";
			mapFileName = GameState.mission - 59 + "";
		} else if (GameState.mission > 74 && GameState.mission <= 89) {
			AssetLoader.mapDir = "mapdata/6/";
			mapFileName = (GameState.mission - 74) + "";
		}

		SceneDrawer.loadTexture(terrainImageX);
		SceneDrawer.loadTexture(terrainImageY);
		// readMapFile fills dims, so it must run before layerFlags is sized from them; if loading
		// fails early, dims keep their previous values.
		readMapFile(mapFileName);
		cellsX = SceneDrawer.loadTexture(terrainImageX).getWidth()
				/ GameState.tileSize / tileWidth;
		cellsY = SceneDrawer.loadTexture(terrainImageY).getWidth()
				/ GameState.tileSize / tileWidth;

		cellsY = 8;
		cellsX = 8;

		layerFlags = new byte[dims[0]][dims[1]];

	}

	private void readMapFile(String fileName) {
		// Clearing layers first means a load that fails before the arrays are allocated leaves
		// layers null, so isBlocked reports every point blocked and canStep and canSpawnHere
		// report false.
		layers = null;

		String mapFile = AssetLoader.mapDir + fileName + ".bin";
		try (DataInputStream mapins = new DataInputStream(
					AssetLoader.openAsset(mapFile))) {

			// The header is two big-endian shorts for the cell counts, two single bytes, then a
			// short giving the number of markers.
			mapWidth = mapins.readShort();// 读取地图宽多少格

			mapHeight = mapins.readShort();// 读取地图高多少格
			tileHeight = mapins.readByte();
			tileWidth = mapins.readByte();

			dims[0] = mapHeight;
			dims[1] = mapWidth;

			mapWidth *= tileHeight;
			mapHeight *= tileWidth;

			int markerCount = mapins.readShort();

			String[][] markers = new String[markerCount][4];

			// Each marker is four strings, each a short length followed by that many UTF-8 bytes;
			// field 0 is later parsed as a number and field 1 is matched against names.
			for (int i = 0; i < markers.length; i++) {
				byte[] size1 = new byte[mapins.readShort()];
				mapins.readFully(size1);
				markers[i][0] = new String(size1, "utf-8");

				byte[] size2 = new byte[mapins.readShort()];
				mapins.readFully(size2);
				markers[i][1] = new String(size2, "utf-8");

				byte[] size3 = new byte[mapins.readShort()];
				mapins.readFully(size3);
				markers[i][2] = new String(size3, "utf-8");

				byte[] size4 = new byte[mapins.readShort()];
				mapins.readFully(size4);
				markers[i][3] = new String(size4, "utf-8");

			}

			layers = new short[layerCount][dims[0] * dims[1]];

			tileIds = new short[layers[0].length];
			cells = tileIds;

			// The three arrays follow in the file in this order, each dims[0]*dims[1] shorts long.
			// With a shift of 78, a stored 80 becomes 2, while 0 becomes -1.
			int tileShift = findMarkerTile(markers);
			for (int i = 0; i < tileIds.length; i++) {
				tileIds[i] = mapins.readShort();

				if (tileIds[i] <= 0) {

					tileIds[i] = -1;
				} else {

					tileIds[i] -= tileShift;
				}

			}

			for (int i = 0; i < layers[0].length; i++) {
				layers[0][i] = mapins.readShort();

				if (layers[0][i] <= 0) {

					layers[0][i] = -1;
				}
			}

			for (int i = 0; i < layers[1].length; i++) {
				layers[1][i] = mapins.readShort();

				if (layers[1][i] <= 0) {

					layers[1][i] = -1;
				}

			}

			resolveSpawns(markers, layers[1]);

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("load map error");
		}
	}

	/**
	 * Returns the numeric id of the last marker whose name contains the given substring, or 0 when
	 * none does, leaving tile ids unshifted.
	 */
	private static int findMarkerTile(String[][] markers) {
		int tile = 0;
		for (int i = 0; i < markers.length; i++) {
			if (markers[i][1].indexOf("shuxingkuai") != -1)
				tile = Integer.parseInt(markers[i][0]);
		}

		return tile;

	}

	/**
	 * Strips the thousands band from each layer 0 value and keeps only the remainder. For example,
	 * 5012 becomes 12 and 7003 becomes 3. layer supplies only the length.
	 */
	private int[] resolveSpawns(String[][] markers, short[] layer) {

		int cellCount = layer.length;

		int[] markerIds = new int[markers.length];

		int[] decodedIds = new int[cellCount];

		for (int i = 0; i < cellCount; i++) {

			int[] decoded = new int[3];
			int id = layers[0][i];

			// Bands are tested from the top: 7000 and above loses 7000, 1000 to 6999 loses its
			// thousands, and values below 1000, including -1, pass through.
			if (id < 7000) {

				if (id >= 6000) {
					decoded[1] = 2;
					id -= 6000;
					decoded[2] = 1;
				} else if (id >= 5000) {
					decoded[1] = 1;
					id -= 5000;
					decoded[2] = 0;
				} else if (id >= 4000) {
					decoded[1] = 0;
					id -= 4000;
					decoded[2] = 1;
				} else if (id >= 3000) {
					decoded[1] = 3;
					id -= 3000;
					decoded[2] = 0;
				} else if (id >= 2000) {
					decoded[1] = 2;
					id -= 2000;
					decoded[2] = 0;
				} else if (id >= 1000) {
					decoded[1] = 3;
					id -= 1000;
					decoded[2] = 1;
				} else {
					decoded[1] = 0;
					decoded[2] = 0;
				}
			} else {
				decoded[1] = 1;
				id -= 7000;
				decoded[2] = 1;
			}

			decoded[0] = id;
			decodedIds[i] = (short) decoded[0];

		}

		for (int i = 0; i < markerIds.length; i++) {
			markerIds[i] = Integer.parseInt(markers[i][0]);
		}

		int lastId = 0;

		int markerId = 0;
		int imageIndex = 0;

		// lastId ends as the last non-zero decoded id in the layer.
		for (int i = 0; i < cellCount; i++) {
			if (decodedIds[i] != 0) {
				lastId = decodedIds[i];

			}
		}

		// Returns the last marker id not above lastId, and the index of the last image name that
		// matches such a marker. If nothing matches, the result is {0, 0}.
		for (int i = 0; i < markerIds.length; i++) {
			if (lastId >= markerIds[i]) {
				markerId = markerIds[i];

				for (int q = 0; q < ImageNames.imageNames.length; q++) {

					if (markers[i][1].equals(ImageNames.imageNames[q])) {
						System.out.println("mapName:"
								+ ImageNames.imageNames[q]);
						imageIndex = q;
					}

				}

			}

		}

		return new int[] { markerId, imageIndex };
	}

	/**
	 * With tiles 60 wide and high and dims[0] of 10, x=100, y=130 gives column 2, row 2 and index
	 * 22; only the flat range 0 to dims[0]*dims[1]-1 is checked, anything outside returns -1.
	 */
	public final int cellAt(int x, int y) {
		int col = (x + 50) / tileWidth;
		int row = (y + 0) / tileHeight;
		int index = col + row * dims[0];
		if (index < 0 || index >= dims[0] * dims[1]) {
			return -1;
		}
		return index;
	}

	/**
	 * 判断格子是否为空
	 * 
	 * @param index
	 *            格子索引
	 */
	private boolean isEmptyCell(int index) {
		return tileIds[index] == -1;
	}

	/**
	 * Blocked means no map loaded, a point off the map, a tile id of -1, 51, 59, 60, 61 or 62, or
	 * a crate of type 67 with variant 1 or 3 on the cell; the crate scan returns at the first
	 * match.
	 */
	public final boolean isBlocked(int x, int y) {

		boolean blocked = false;

		if (layers == null) {
			blocked = true;
		} else {

			int cellIndex = cellAt(x, y);

			if (cellIndex == -1) {
				blocked = true;
			} else {

				if (tileIds[cellIndex] == -1 || tileIds[cellIndex] == 59
						|| tileIds[cellIndex] == 60 || tileIds[cellIndex] == 51
						|| tileIds[cellIndex] == 61 || tileIds[cellIndex] == 62)
					blocked = true;

				else {

					for (int i = 0; i < PlayScreen.crates.size(); i++) {
						Monster monster = PlayScreen.crates.get(i);
						if ((monster.tileIndex == cellIndex)
								&& (monster.type == 67)) {
							if ((monster.variant == 1)
									|| (monster.variant == 3)) {
								blocked = true;
								return blocked;// 被占用
							}
						}
					}

					if (isEmptyCell(cellIndex))
						blocked = true;

				}

			}

		}

		return blocked;

	}

	/**
	 * 判断该位置是否可以站人
	 * 
	 * @param x
	 *            x像素坐标
	 * @param y
	 *            y像素坐标
	 * @return true: 可以站人 false：不可以站人
	 */
	public final boolean canStep(int x, int y) {

		// Each branch mirrors isBlocked, so canStep returns exactly its opposite for every input.
		boolean walkable = false;

		if (layers != null) {

			int cellIndex = cellAt(x, y);

			if (cellIndex != -1) {

				if (tileIds[cellIndex] == -1 || tileIds[cellIndex] == 59
						|| tileIds[cellIndex] == 60 || tileIds[cellIndex] == 51
						|| tileIds[cellIndex] == 61 || tileIds[cellIndex] == 62)
					walkable = false;
				else {
					for (int i = 0; i < PlayScreen.crates.size(); i++) {
						Monster monster = PlayScreen.crates.get(i);
						if ((monster.tileIndex == cellIndex)
								&& (monster.type == 67)) {
							if ((monster.variant == 1)
									|| (monster.variant == 3)) {
								walkable = false;
								return walkable;// 被占用
							}
						}
					}

					if (!isEmptyCell(cellIndex))
						walkable = true;
				}

			}

		}

		return walkable;
	}

	/**
	 * 判断该位置是否可以被触碰
	 * 
	 * @param x
	 *            x像素坐标
	 * @param y
	 *            y像素坐标
	 * @return true: 可以触碰 false：不可以触碰
	 */
	public final boolean canSpawnHere(int x, int y) {

		// Rejects a wider set of tile ids than canStep, adding 39, 40, 53, 54, 57, 58 and 67, but
		// does not consult crates.
		boolean allowed = false;

		if (layers != null) {

			int cellIndex = cellAt(x, y);

			if (cellIndex != -1) {
				if ((tileIds[cellIndex] == -1) || (tileIds[cellIndex] == 59)
						|| (tileIds[cellIndex] == 60)
						|| (tileIds[cellIndex] == 51)
						|| (tileIds[cellIndex] == 61)
						|| (tileIds[cellIndex] == 62)
						|| (tileIds[cellIndex] == 39)
						|| (tileIds[cellIndex] == 40)
						|| (tileIds[cellIndex] == 67)
						|| (tileIds[cellIndex] == 57)
						|| (tileIds[cellIndex] == 58)
						|| (tileIds[cellIndex] == 53)
						|| (tileIds[cellIndex] == 54)
						|| (isEmptyCell(cellIndex))) {
					allowed = false;
				} else
					allowed = true;

			}

		}

		return allowed;
	}

}
