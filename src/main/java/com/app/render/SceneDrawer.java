/*
 * Draws one frame of queued scene objects kept in static parallel arrays, where a slot index picks
 * the same entry in every array and drawOrder lists the slots to draw. Other code fills the
 * arrays, drawOrder and objectCount; drawAll then sorts the first objectCount entries of drawOrder
 * by depth, draws each slot by its type code (clipped or cached sprites, rectangles, circles,
 * lines, text, or images from the texture cache) and sets both counters back to zero for the next
 * frame. Shape types end the sprite batch, draw with the app's ShapeRenderer and begin the batch
 * again, so depth order holds across sprites and shapes. Textures are loaded by image index on
 * first use and kept, with the text font, until disposeTextures frees them.
 */
package com.app.render;

import com.app.assets.ImageNames;
import com.app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.game.sprite.ImageRef;
import com.game.sprite.SpriteCache;

import java.util.HashMap;

public class SceneDrawer {
	static int designWidth = 800;
	/**
	 * Of the design size, only designHeight is read while drawing: shape types take y as
	 * designHeight minus the camera-relative y. resizeBuffers sets both back to 800x480.
	 */
	static int designHeight = 480;
	/**
	 * Textures keyed by image index into ImageNames.imageNames. loadTexture fills it and
	 * disposeTextures empties and disposes it; an entry is never replaced, so each index loads its
	 * file once until the cache is cleared.
	 */
	private static HashMap<Integer, Texture> textureCache = new HashMap<Integer, Texture>();
	/**
	 * Working reference to the last sprite fetched from SpriteCache for types 101 and 102; it is
	 * reassigned on each such draw.
	 */
	private static Sprite regionSprite;
	/**
	 * Holds the sprite built for the latest type -5 draw; a new Sprite is made for every such
	 * object.
	 */
	private static Sprite imageSprite;
	/** The text font (type -4), loaded on first use and kept with the textures. */
	private static BitmapFont font;
	/**
	 * Length of the per-object arrays: 800 as initialised, 500 after resizeBuffers. Slot indices
	 * stored in drawOrder must stay below it.
	 */
	public static int maxObjects = 800;

	/**
	 * Reset to zero together with objectCount at the end of drawAll; it is not read in this class.
	 */
	public static int queuedCount = 0;
	/**
	 * Number of leading drawOrder entries that drawAll sorts and draws. Zero draws nothing, and
	 * drawAll sets it back to zero when done, so objects must be queued again for every frame.
	 */
	public static short objectCount = 0;

	/**
	 * Subtracted from posX/posY, and from a line's end point, for types -1 to -5; types 101 and
	 * 102 place sprites at posX/posY unchanged.
	 */
	public static int cameraX = 0;
	public static int cameraY = 0;

	/**
	 * Slot indices in drawing order. drawAll reorders its first objectCount entries in place by
	 * depth, so after a frame it no longer holds the queued order.
	 */
	public static int[] drawOrder = new int[maxObjects];

	/**
	 * Per-slot data. The region arrays give a source rectangle in pixels; extentX/extentY hold a
	 * rectangle's size, a circle's radius (extentX only) or a line's end point, depending on the
	 * type.
	 */
	public static int[] regionX = new int[maxObjects];
	public static int[] regionY = new int[maxObjects];
	public static int[] regionWidth = new int[maxObjects];
	public static int[] regionHeight = new int[maxObjects];
	public static int[] posX = new int[maxObjects];
	public static int[] posY = new int[maxObjects];
	public static int[] extentX = new int[maxObjects];
	public static int[] extentY = new int[maxObjects];
	public static int[] groupIds = new int[maxObjects];
	public static int[] tags = new int[maxObjects];
	/**
	 * Sort key for drawOrder: lower depths draw first, so higher depths end up on top; equal
	 * depths keep their queued order.
	 */
	public static int[] depths = new int[maxObjects];
	public static int[] imageIds = new int[maxObjects];
	public static int[] anchors = new int[maxObjects];
	public static int[] transforms = new int[maxObjects];
	public static boolean[] filled = new boolean[maxObjects];
	/**
	 * Packed ARGB: alpha in bits 24-31, then red, green and blue. For sprites and text -1 means
	 * leave the colour alone; shapes always use the value. Example: 0x80FF0000 gives red 1.0,
	 * green 0, blue 0 and alpha 128/255, about 0.50.
	 */
	public static int[] colors = new int[maxObjects];
	public static String[] texts = new String[maxObjects];
	/**
	 * Type code chosen in drawAll: 101 clipped sprite, 102 cached sprite, -1 rectangle, -2 circle,
	 * -3 line, -4 text, -5 image from the texture cache; any other code draws nothing.
	 */
	public static int[] types = new int[maxObjects];
	public static float[] rotations = new float[maxObjects];
	public static float[] scaleX = new float[maxObjects];
	public static float[] scaleY = new float[maxObjects];
	/**
	 * Alpha from 0 to 255 for sprite types; 255 leaves the alpha as the colour step set it.
	 */
	public static int[] alphas = new int[maxObjects];
	/**
	 * regionIds selects the sprite for type 102; regions holds the ImageRef that type 101 clips.
	 */
	public static int[] regionIds = new int[maxObjects];
	public static ImageRef[] regions = new ImageRef[maxObjects];

	/**
	 * Resets the design size to 800x480 and sets maxObjects to 500, replacing each array assigned
	 * below with a new zeroed one of that length. Anything already queued in those arrays is lost,
	 * so call it before queuing a frame.
	 */
	public static void resizeBuffers() {
			designWidth = 800;
			designHeight = 480;

			int max = 500;
			maxObjects = max;
			drawOrder = new int[max];
			regionX = new int[max];
			regionY = new int[max];
			regionWidth = new int[max];
			regionHeight = new int[max];
			posX = new int[max];
			posY = new int[max];
			extentX = new int[max];
			extentY = new int[max];
			groupIds = new int[max];
			tags = new int[max];
			depths = new int[max];
			imageIds = new int[max];
			anchors = new int[max];
			transforms = new int[max];
			filled = new boolean[max];
			colors = new int[max];
			texts = new String[max];
		    types = new int[max];
			scaleX = new float[max];
			scaleY = new float[max];
			alphas = new int[max];
			rotations = new float[max];
	}

	/**
	 * Returns the texture for an image index, loading images/ plus the name at that index of
	 * ImageNames.imageNames on the first request and caching it. An index outside that array
	 * throws. Creating a Texture needs the GL context, so this must run on the rendering thread,
	 * and the result is valid only until disposeTextures.
	 */
	public static final Texture loadTexture(int imageR) {
		Texture tex = textureCache.get(imageR);
		if (tex == null) {
			if (tex == null) {
				String imageName =  ImageNames.imageNames[imageR];
					String imagePath = "images/" + imageName;

				tex = new Texture(Gdx.files.internal(imagePath));
				// Linear filtering for both shrinking and enlarging smooths images drawn scaled or
				// rotated.
				tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
			textureCache.put(imageR, tex);
		}
		return tex;
	}

	/**
	 * Always true; nothing in this class switches drawing off.
	 */
	public static boolean isEnabled() {
		return true;
	}

	/**
	 * Must be called between batch.begin() and batch.end(): sprites and text draw straight into
	 * the batch, and each shape type ends it and begins it again before the loop moves on, so the
	 * batch is still begun on return.
	 */
	public static void drawAll(Batch batch) {
		// Shapes share the batch's 800x480 view, whatever the screen's size.
		GameApp.shapes.setProjectionMatrix(batch.getProjectionMatrix());
		int count = objectCount;
		int[] depths = SceneDrawer.depths;
		int i;
		int j;
		// insertion sort of the draw order by depth
		for (i = 1; i < count; ++i) {
			// Only an entry smaller than its left neighbour is moved, and the strict < keeps equal
			// depths in queued order. Example: slot depths 5, 2, 5 with drawOrder 0, 1, 2 become
			// 1, 0, 2.
			if (depths[drawOrder[i]] < depths[drawOrder[i - 1]]) {
				int current = drawOrder[i];
				j = i - 1;
				do {
					drawOrder[j + 1] = drawOrder[j];
				}
				while (--j >= 0 && depths[current] < depths[drawOrder[j]]);
				drawOrder[j + 1] = current;
			}
		}
		for (i = 0; i < count; ++i) {
			int index = drawOrder[i];
			// Camera-relative position, used only by types -1 to -5.
			int x = posX[index] - cameraX;
			int y = posY[index] - cameraY;
			switch (types[index]) {
				
				case 101: {

					ImageRef region = regions[index];
					// Types 101 and 102 place the sprite at the raw posX/posY, not at the
					// camera-relative x and y.
					float px = posX[index];
					float py = posY[index];
					int srcX = regionX[index];
					int srcY = regionY[index];
					int regionW = regionWidth[index];
					int regionH = regionHeight[index];
					float rotation = rotations[index];
					float sx = scaleX[index];
					float sy = scaleY[index];
					int r;
					int a;
					float red, green, blue, alphaF;
					// The clipped sprite is shared by every draw of its rectangle, so each draw starts
					// from no turn, no flip and plain white, as type 102 does.
					regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
					regionSprite.setRotation(0);
					regionSprite.setScale(1, 1);
					regionSprite.setColor(1, 1, 1, 1);
					// Transform codes: 1 mirrors x, 2 mirrors y, 3 turns 180 degrees, 4 and 7 turn
					// 90, 5 and 6 mirror x and turn 270, 8 mirrors x and turns 180, 9 mirrors x
					// and turns 90; any other code keeps the object's own rotation and scale. A
					// setScale or setRotation from the code replaces the value set from the
					// per-object fields just before it.
					switch (transforms[index]) {
						case 1:

							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setScale(-1, 1);

							regionSprite.setPosition(px, py);
							// If r is -1 the sprite keeps the opaque white set before the switch;
							// otherwise the packed colour is unpacked as described on the colors
							// field.
							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							// An alpha of 255 means unchanged. This call comes after the packed
							// color, so when both are set the tint keeps its colour and takes this
							// alpha. Example: 128 gives about 0.50.
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}

							regionSprite.draw(batch);

							break;
						case 2:
							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setScale(1, -1);

							regionSprite.setPosition(px, py);
							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}

							regionSprite.draw(batch);

							break;

						case 3:

							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setRotation(180);
							regionSprite.setPosition(px, py);
							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}

							regionSprite.draw(batch);
							break;
						case 4:

							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setRotation(90);
							regionSprite.setPosition(px, py);

							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}

							regionSprite.draw(batch);

							break;

						case 5:
							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setScale(-1, 1);

							regionSprite.setRotation(270);
							regionSprite.setPosition(px, py);

							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}
							regionSprite.draw(batch);
							break;

						case 6:
							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setScale(-1, 1);
							regionSprite.setRotation(270);
							regionSprite.setPosition(px, py);
							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}
							regionSprite.draw(batch);

							break;

						case 7:

							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setRotation(90);
							regionSprite.setPosition(px, py);

							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}

							regionSprite.draw(batch);

							break;

						case 8:

							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setScale(-1, 1);

							regionSprite.setRotation(180);
							regionSprite.setPosition(px, py);
							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}
							regionSprite.draw(batch);

							break;

						case 9:

							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setScale(-1, 1);

							regionSprite.setRotation(90);
							regionSprite.setPosition(px, py);

							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}

							regionSprite.draw(batch);

							break;

						// Plain draw with only the object's own rotation, scale, colour and alpha.
						default:
							r = colors[index];
							a = alphas[index];
							regionSprite = SpriteCache.getClippedSprite(region, srcX, srcY, regionW, regionH);
							if (rotation != 0) {
								regionSprite.setRotation(rotation);
							}
							if (sx != 1 || sy != 1) {
								regionSprite.setScale(sx, sy);
							}
							regionSprite.setPosition(px, py);
							if (r != -1) {
								red = ((r >> 16) & 0xFF) / 255.0f;
								green = ((r >> 8) & 0xFF) / 255.0f;
								blue = (r & 0xFF) / 255.0f;
								alphaF = ((r >> 24) & 0xFF) / 255.0f;
								regionSprite.setColor(red, green, blue, alphaF);
							}
							if (a != 255) {
								alphaF = a / 255F;
								regionSprite.setAlpha(alphaF);
							}
							regionSprite.draw(batch);

							break;
					}

					break;

				}
				case 102:{

					int imageR = regionIds[index];
					float px = posX[index];
					float py = posY[index];
					int srcX = regionX[index];
					int srcY = regionY[index];
					int regionW = regionWidth[index];
					int regionH = regionHeight[index];
					float sx =scaleX[index];
					float sy = scaleY[index];
					float rotation = rotations[index];
					int r = colors[index];
					int a = alphas[index];
					int transform = SceneDrawer.transforms[index];
					// The sprite from getSprite is changed in place, so rotation, scale and colour
					// are each set on every draw below, not only when they differ from the
					// default.
					regionSprite = SpriteCache.getSprite(imageR);

					// A 0 by 0 region keeps whatever region and size the sprite already has;
					// otherwise the source rectangle is cut and the sprite resized to it, e.g. 32,
					// 0, 16, 16 draws a 16x16 piece.
					if (regionW != 0 || regionH != 0) {
						regionSprite.setRegion(srcX, srcY, regionW, regionH);
						regionSprite.setSize(regionW, regionH);
					}

					if (rotation != 0) {
						regionSprite.setRotation(rotation);
					} else regionSprite.setRotation(0);
					if (sx != 1 || sy != 1) {
						regionSprite.setScale(sx, sy);

					}else regionSprite.setScale(1, 1);
					// Same transform codes as type 101.
					switch (transform) {
						case 1:

							regionSprite.setScale(-1, 1);
							break;
						case 2:

							regionSprite.setScale(1, -1);
							break;
						case 3:

							regionSprite.setRotation(180);
							break;
						case 4:
							regionSprite.setRotation(90);
							break;
						case 5:

							regionSprite.setScale(-1, 1);
							regionSprite.setRotation(270);
							break;
						case 6:
							regionSprite.setScale(-1, 1);

							regionSprite.setRotation(270);
							break;
						case 7:
							regionSprite.setRotation(90);
							break;
						case 8:
							regionSprite.setScale(-1, 1);
							regionSprite.setRotation(180);
							break;
						case 9:
							regionSprite.setScale(-1, 1);

							regionSprite.setRotation(90);
							break;
						default:
							break;
					}

					regionSprite.setPosition(px, py);

					// Starts from opaque white, so a colour from an earlier draw of this sprite
					// does not carry over when r is -1.
					regionSprite.setColor(1,1,1,1);

					if (r != -1) {
						float red = ((r >> 16) & 0xFF) / 255.0f;
						float green = ((r >> 8) & 0xFF) / 255.0f;
						float blue = (r & 0xFF) / 255.0f;
						float alphaF = ((r >> 24) & 0xFF) / 255.0f;
						regionSprite.setColor(red, green, blue, alphaF);
					}
					// Unlike type 101, this replaces the whole colour with white at the given
					// alpha, so when both are set the packed tint is dropped. Example: 64 gives
					// about 0.25.
					if (a != 255) {
						float alphaF = a / 255F;
						regionSprite.setColor(1, 1, 1, alphaF);
					}
					regionSprite.draw(batch);

					break;
				}
				case -1:{
					// shapes use a y axis pointing up, so flip against the design height
					int x1 = posX[index] - cameraX;
					// For example, posY 100 and cameraY 20 give y 80, so y1 is 480 - 80 = 400.
					int y1 = designHeight - y;
					int width = extentX[index];
					int height = extentY[index];
					boolean fill = filled[index];
					int color = colors[index];
					int anchor = anchors[index];
					// The batch and ShapeRenderer do not draw at the same time, so the batch is
					// ended, which flushes the sprites queued so far and keeps them under this
					// shape in depth order; it is begun again after the shape.
					batch.end();
					// Anchor 0 lowers the rectangle by its height, so posY marks its top edge;
					// e.g. y1 400 and height 50 give a rect from 350 to 400. Any other anchor uses
					// y1 as the bottom edge.
					if (anchor == 0) {
						y1 -= height;
					}
					// Shapes take the packed colour as it is, with no -1 check, so -1 draws opaque
					// white.
					float red = (color >> 16 & 255) / 255.0F;
					float green = (color >> 8 & 255) / 255.0F;
					float blue = (color & 255) / 255.0F;
					float alpha = (color >> 24 & 255) / 255.0F;
					if (fill) {
						GameApp.shapes.begin(ShapeRenderer.ShapeType.Filled);
						GameApp.shapes.setColor(red, green, blue, alpha);
						GameApp.shapes.rect(x1, y1, width, height);
					} else {
						GameApp.shapes.begin(ShapeRenderer.ShapeType.Line);
						GameApp.shapes.setColor(red, green, blue, alpha);
						GameApp.shapes.rect(x1, y1, width, height);
					}
					GameApp.shapes.end();
					batch.begin();
					break;
					}

				case -2:{

					int x1 = posX[index] - cameraX;
					int y1 = designHeight - y;
					// extentX is the radius, and the circle is centred on the flipped position.
					int radius = extentX[index];
					boolean fill = filled[index];
					int color = colors[index];

					// Same batch end and begin as for rectangles, so depth order holds.
					batch.end();
					float red = ((color >> 16) & 0xFF) / 255.0f;
					float green = ((color >> 8) & 0xFF) / 255.0f;
					float blue = (color & 0xFF) / 255.0f;
					float alphaF = ((color >> 24) & 0xFF) / 255.0f;

					if (fill) {
						GameApp.shapes.begin(ShapeRenderer.ShapeType.Filled);
						GameApp.shapes.setColor(red, green, blue, alphaF);
						GameApp.shapes.circle(x1, y1, radius);
					} else {
						GameApp.shapes.begin(ShapeRenderer.ShapeType.Line);
						GameApp.shapes.setColor(red, green, blue, alphaF);
						GameApp.shapes.circle(x1, y1, radius);
					}
					GameApp.shapes.end();
					batch.begin();
					break;

				}

				case -3:{
					int x1 = posX[index] - cameraX;
					int y1 = designHeight - y;
					// The end point comes from extentX/extentY in world coordinates and gets the
					// same camera offset and flip as the start.
					int x2 = extentX[index] - cameraX;
					int y2 = designHeight - (extentY[index] - cameraY);
					int color = colors[index];
					batch.end();
					GameApp.shapes.begin(ShapeRenderer.ShapeType.Line);
					float red = ((color >> 16) & 0xFF) / 255.0f;
					float green = ((color >> 8) & 0xFF) / 255.0f;
					float blue = (color & 0xFF) / 255.0f;
					// The colour's alpha bits are not used; lines are always drawn opaque.
					GameApp.shapes.setColor(red, green, blue, 1.0f);
					GameApp.shapes.line(x1, y1, x2, y2);
					GameApp.shapes.end();
					batch.begin();
					break;
				}

				case -4:{

					String text = texts[index];


					float sx = scaleX[index];
					float sy = SceneDrawer.scaleY[index];
					int color = colors[index];
					// The font is created on the first text draw and reused; disposeTextures frees
					// it, and the next text draw loads it again.
					BitmapFont textFont = font != null ? font : (font = new BitmapFont(Gdx.files.internal("data/hanzi.fnt"),Gdx.files.internal("data/hanzi.png"), false));
					// With -1 the shared font keeps whatever colour the last text set.
					if(color != -1) {
						float red = ((color >> 16) & 0xFF) / 255.0f;
						float green = ((color >> 8) & 0xFF) / 255.0f;
						float blue = (color & 0xFF) / 255.0f;
						float alphaF = ((color >> 24) & 0xFF) / 255.0f;
						textFont.setColor(red, green, blue, alphaF);
					}
					// The scale is set on the shared font data on every draw, so one text's scale
					// does not carry over to the next.
					textFont.getData().setScale(sx,sy);
					// Centred on x (anchor 4) and wrapped at 720 px, so a long line stays on the 800 px screen.
					textFont.draw(batch, text, x - 360, y, 720, Align.center, true);
					break;
				}
				case -5:
					{
					int imageR = imageIds[index];

					int sourceX = regionX[index];
					int sourceY = regionY[index];
					int regionW = regionWidth[index];
					int regionH = regionHeight[index];
					int anchor = SceneDrawer.anchors[index];
					int transform = SceneDrawer.transforms[index];
					float rotation = rotations[index];
					float sx = scaleX[index];
					float sy = scaleY[index];
					int r   = colors[index];
					int a = alphas[index];
					// A new Sprite over the cached texture is built for each draw, so nothing set
					// on it carries over between objects, and its origin starts at the region's
					// centre.
					imageSprite = new Sprite(loadTexture(imageR), sourceX, sourceY, regionW, regionH);

					// The origin is the pivot for rotation and scale: anchor 1 uses local (0, 0),
					// 7 uses (0, h/2), 4 uses (w/2, h), 8 uses (w, h/2), 0 changes it for one
					// image index only, and others keep the centre. Example: a 64x33 region with
					// anchor 8 pivots at (64, 16), as h/2 rounds down.
					switch (anchor) {
						case 0:
							if (imageR == 74)
							      imageSprite.setOrigin(0,regionH);
							break;
						case 1:
						   imageSprite.setOrigin(0, 0);
							break;

						case 7:
							imageSprite.setOrigin(0,regionH/2);
							break;
						case 4:
							imageSprite.setOrigin(regionW / 2, regionH);
							break;
						case 8:
							imageSprite.setOrigin(regionW, regionH / 2);
							break;

						default:
							break;
					}
					if (rotation != 0) {
						imageSprite.setRotation(rotation);
					}
					if (sx != 1 || sy != 1) {
						imageSprite.setScale(sx, sy);

					}
					// Codes 1 to 7 mean the same as for type 101; 8, 9 and others fall to default
					// here and keep the object's own rotation and scale.
					switch (transform) {
						case 1:

							imageSprite.setScale(-1, 1);
							break;
						case 2:

							imageSprite.setScale(1, -1);
							break;
						case 3:

							imageSprite.setRotation(180);
							break;
						case 4:
							imageSprite.setRotation(90);
							break;
						case 5:

							imageSprite.setScale(-1, 1);
							imageSprite.setRotation(270);
							break;
						case 6:
							imageSprite.setScale(-1, 1);

							imageSprite.setRotation(270);
							break;
						case 7:
							imageSprite.setRotation(90);
							break;

						default:
							break;
					}

					// Unlike types 101 and 102, the image is placed at the camera-relative
					// position.
					imageSprite.setPosition(x, y);
					if (r != -1) {
						float red = ((r >> 16) & 0xFF) / 255.0f;
						float green = ((r >> 8) & 0xFF) / 255.0f;
						float blue = (r & 0xFF) / 255.0f;
						float alphaF = ((r >> 24) & 0xFF) / 255.0f;
						imageSprite.setColor(red, green, blue, alphaF);
					}
					// As in type 102, an alpha other than 255 replaces any packed tint with white.
					if (a != 255) {
						float alphaF = a / 255F;
						imageSprite.setColor(1, 1, 1, alphaF);
					}
					imageSprite.draw(batch);
					
					break;
				}
			}
		}
		// The counters go back to zero only after every object is drawn; the arrays keep their
		// values until overwritten.
		objectCount = 0;
		queuedCount = 0;
	}

	/**
	 * Frees every cached texture and the text font. Keys are copied to an array first, because
	 * removing from the HashMap while iterating its key set would throw
	 * ConcurrentModificationException. Afterwards loadTexture and text draws load again on demand,
	 * and textures returned earlier must not be used.
	 */
	public static void disposeTextures() {
		Object[] keys = textureCache.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			int imageR = (Integer)keys[i];
			Texture tex = textureCache.remove(imageR);
			if (tex != null)
				tex.dispose();
		}
		if (font != null) {
			font.dispose();
			font = null;
		}
	}
}
