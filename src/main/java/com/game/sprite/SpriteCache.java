/*
 * Lazily loads libGDX sprites into static caches and keeps them until disposeAll. getSprite maps
 * an id to slot id plus 159 and fills the slot from a region of a shared, once-loaded TextureAtlas
 * when the id lies in an atlas range, or else from a single image padded to power-of-two sides.
 * getClippedSprite cuts a rectangle out of a slot's sprite and caches it per ImageRef. disposeAll
 * frees the textures and atlases and resets every table.
 */
package com.game.sprite;

import com.app.assets.ImageNames;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;

public final class SpriteCache {
    /**
     * Power-of-two texture sides; a 100 by 30 image is padded to 128 by 32.
     */
    private static final int sizes[] = {4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};
    private static HashMap<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
    /**
     * getSprite uses slot id plus 159, so ids from -159 to 403 fit.
     */
    private static Sprite[] sprites = new Sprite[563];
    /**
     * ImageRef keeps Object equality, so each ref instance has its own entry.
     */
    private static HashMap<ImageRef, Sprite> spriteMap = new HashMap<ImageRef, Sprite>();

    public static final Sprite getSprite(int index) {
        int slot = index + 159;
        Sprite sprite = sprites[slot];
        if (sprite == null) {
            if (getAtlasName(slot - 159) != null) {
                TextureAtlas atlas = atlases.get(getAtlasName(slot - 159));
                if (atlas == null) {
                    // Each atlas is loaded once per name and shared by every id in its range.
                    atlas = new TextureAtlas(Gdx.files.internal("pack/" + getAtlasName(slot - 159)) + ".atlas");
                    atlases.put(getAtlasName(slot - 159), atlas);
                }
                // The region name is the image file name with its last four characters dropped,
                // such as a dot and three-letter extension.
                TextureAtlas.AtlasRegion region = atlas.findRegion(AssetNames.imageFiles[slot - 159].substring(0, AssetNames.imageFiles[slot - 159].length() - 4));
                sprite = new Sprite(region);
                if (sprites[slot] != null) {
                    sprites[slot].getTexture().dispose();
                }
                sprites[slot] = null;
                sprites[slot] = sprite;
            } else {
                // Ids outside every atlas range are loaded alone; the slot, not the id, is passed.
                sprite = loadSingleSprite(slot);
                if (sprites[slot] != null && sprites[slot] != sprite) {
                    sprites[slot].getTexture().dispose();
                }
                sprites[slot] = null;
                sprites[slot] = sprite;
            }
        }
        return sprite;
    }

    // Name of the atlas whose range holds the image index, or null if it is a single image
    private static String getAtlasName(int index) {
        // Each row is start, exclusive end and atlas name, as strings parsed on every call; the
        // first matching row wins, so a row from "0" to "50" covers ids 0 to 49.
        for (int i = 0; i < AssetNames.atlasRanges.length; i++) {
            if (index >= Integer.parseInt(AssetNames.atlasRanges[i][0]) && index < Integer.parseInt(AssetNames.atlasRanges[i][1])) {
                return AssetNames.atlasRanges[i][2];
            }
        }
        return null;
    }

    // index is the table slot, the id plus 159
    private static Sprite loadSingleSprite(int index) {
        Sprite sprite = sprites[index];
        if (sprite == null) {
            // The file name is looked up by id, the slot minus 159.
            Pixmap pixmap = new Pixmap(Gdx.files.internal("other/" + AssetNames.imageFiles[index - 159]));
            int tempHeight = 0;
            int tempWidth = 0;
            // Round the size up to powers of two
            for (int i = 0; i < sizes.length; i++) {
                if (tempWidth == 0 && pixmap.getWidth() <= sizes[i]) {
                    tempWidth = sizes[i];
                }
                if (tempHeight == 0 && pixmap.getHeight() <= sizes[i]) {
                    tempHeight = sizes[i];
                }
            }
            // The image is drawn at the top-left of a pixmap of the padded size, so the texture
            // gets power-of-two sides while the image's pixels keep their coordinates.
            Pixmap bg = new Pixmap(tempWidth, tempHeight, Pixmap.Format.RGBA8888);
            bg.drawPixmap(pixmap, 0, 0);
            Texture texture = new Texture(bg);
            bg.dispose();
            pixmap.dispose();
            sprite = new Sprite(texture);
            if (sprites[index] != null) {
                sprites[index].getTexture().dispose();
            }
            sprites[index] = null;
            sprites[index] = sprite;
        }
        return sprite;
    }

    public static Sprite getClippedSprite(ImageRef ref, int x, int y, int width, int height) {
        Sprite sprite = spriteMap.get(ref);
        if (sprite == null) {
            // Here ref.index is the slot itself, with no 159 offset, and the file is named through
            // ImageNames under images/.
            Sprite s = sprites[ref.index];
            if (s == null) {
                int i = ref.index;
                s = sprites[i];
                if (s == null) {
                    Pixmap pixmap = new Pixmap(Gdx.files.internal("images/" + ImageNames.imageNames[i]));
                    int tempHeight = 0;
                    int tempWidth = 0;
                    for (int j = 0; j < sizes.length; j++) {
                        if (tempWidth == 0 && pixmap.getWidth() <= sizes[j]) {
                            tempWidth = sizes[j];
                        }
                        if (tempHeight == 0 && pixmap.getHeight() <= sizes[j]) {
                            tempHeight = sizes[j];
                        }
                    }
                    Pixmap bg = new Pixmap(tempWidth, tempHeight, Pixmap.Format.RGBA8888);
                    bg.drawPixmap(pixmap, 0, 0);
                    Texture texture = new Texture(bg);
                    bg.dispose();
                    pixmap.dispose();
                    s = new Sprite(texture);
                    if (sprites[i] != null) {
                        sprites[i].getTexture().dispose();
                    }
                    sprites[i] = null;
                    sprites[i] = s;
                }
                sprites[ref.index] = s;
            }
            // The clip shares s's texture; a ref is clipped once, and later calls return that
            // first rectangle whatever bounds they pass.
            sprite = new Sprite(s, x, y, width, height);
            spriteMap.put(ref, sprite);
        }
        return sprite;
    }

    public static final void disposeAll() {
        // Keys are copied to an array first so entries can be removed during the loop.
        Object[] keys = spriteMap.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            spriteMap.get(keys[i]).getTexture().dispose();
            spriteMap.remove(keys[i]);
        }
        spriteMap.clear();
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                sprites[i].getTexture().dispose();
                sprites[i] = null;
            }
        }
        sprites = null;
        sprites = new Sprite[563];
        keys = atlases.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            atlases.get(keys[i]).dispose();
            atlases.remove(keys[i]);
        }
        atlases.clear();
        // Only a hint to the JVM to collect the dropped objects.
        System.gc();
    }
}
