/*
 * Queues draw requests into the shared parallel arrays held by SceneDrawer, one slot per request,
 * or passes animation frames straight to an AnimRenderer. Each sprite add method fills the slot at
 * SceneDrawer.queuedCount, shifts the position by an anchor code, and turns the top-down y into a
 * bottom-up y against SceneDrawer.designHeight. It then calls advanceBuffer to record the slot in
 * drawOrder and move to the next slot. The many public overloads only supply defaults and funnel
 * into addSpriteFull, addSpriteFullColor or addTextureSprite. drawScroll also keeps its scrolling
 * state in two static fields from one call to the next, so only one scrolling strip can be in
 * progress at a time.
 */
package com.app.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.sprite.AnimRenderer;
import com.game.sprite.ImageRef;
import com.game.sprite.SpriteCache;

public final class DrawUtil {

    /**
     * Pixels the scroll strip has been pulled in at its left edge. It grows by 2 on each
     * drawScroll call while the strip is pinned at x 60, and it is shared by every caller.
     */
    public static int scrollOffset = 0;
    /**
     * Width correction for the strip, zero or negative, computed afresh on each drawScroll call
     * and added to w to trim the drawn source width.
     */
    public static int scrollLimit = 0;

    /**
     * Draws immediately through the renderer instead of queuing. It uses no flip, angle 0, unit
     * scale, alpha 255 and -1 as the last argument.
     */
    public final static void drawImage(AnimRenderer canvas, int frameIndex, int x, int y, int depth) {
        canvas.drawAnimFrame(frameIndex, x, y, false, depth, 0, 1.0f, 1.0f, 255, -1);
    }

    /**
     * Same immediate draw with the flip, angle, scale and alpha chosen by the caller; the last
     * argument is still fixed at -1.
     */
    public final static void drawImage(AnimRenderer canvas, int frameIndex, int x, int y, boolean flipH, int depth, float angle, float scaleX, float scaleY, int alpha) {
        canvas.drawAnimFrame(frameIndex, x, y, flipH, depth, angle, scaleX, scaleY, alpha, -1);
    }

    /**
     * Immediate draw with the angle fixed at 0; colorOverride fills the final position where the
     * other overloads pass -1.
     */
    public final static void drawImage(AnimRenderer canvas, int frameIndex, int x, int y, boolean flipH, int depth, float scaleX, float scaleY, int alpha, int colorOverride) {
        canvas.drawAnimFrame(frameIndex, x, y, flipH, depth, 0, scaleX, scaleY, alpha, colorOverride);
    }

    // 记录绘制顺序并推进队列，满后从头开始
    private static void advanceBuffer() {
        // drawOrder receives the index of the slot just filled, and objectCount counts queued
        // entries; both indexes step together until the wrap below.
        SceneDrawer.drawOrder[SceneDrawer.objectCount++] = SceneDrawer.queuedCount;
        SceneDrawer.queuedCount++;
        // Wraps one slot before maxObjects. With maxObjects 100, slots 0 to 98 are used: filling
        // slot 98 resets both counters, so the next request overwrites slot 0 and the drawOrder
        // count starts again from 0.
        if (SceneDrawer.queuedCount >= SceneDrawer.maxObjects - 1) {
            SceneDrawer.queuedCount = 0;
            SceneDrawer.objectCount = 0;
        }
    }

    /**
     * Queues a text line at x 400 with anchor code 4, all colour bits set, unit scale and depth 1;
     * only the text and y come from the caller. No anchor shift or y flip is applied here, so y is
     * stored as given.
     */
    public static void addText(String text, int y) {
        // Only the fields below are written; the slot's other arrays keep whatever an earlier
        // request left in that slot.
        SceneDrawer.texts[SceneDrawer.queuedCount] = text;
        SceneDrawer.types[SceneDrawer.queuedCount] = -4;
        SceneDrawer.posX[SceneDrawer.queuedCount] = 400;
        SceneDrawer.posY[SceneDrawer.queuedCount] = y;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = 4;
        SceneDrawer.colors[SceneDrawer.queuedCount] = 0xFFFFFFFF;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = 1.0f;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = 1.0f;
        SceneDrawer.depths[SceneDrawer.queuedCount] = 1;
        SceneDrawer.groupIds[SceneDrawer.queuedCount] = 25;
        advanceBuffer();
    }

    /**
     * Queues a filled rectangle of colour 0 with a fixed 800 by 480 extent, as
     * ScreenUtil.redrawScreen does with the camera position. x and y are stored with no anchor
     * shift or y flip.
     */
    public static void addBackground(int x, int y) {
        SceneDrawer.types[SceneDrawer.queuedCount] = -1;
        SceneDrawer.posX[SceneDrawer.queuedCount] = x;
        SceneDrawer.posY[SceneDrawer.queuedCount] = y;
        SceneDrawer.extentX[SceneDrawer.queuedCount] = 800;
        SceneDrawer.extentY[SceneDrawer.queuedCount] = 480;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = 0;
        SceneDrawer.colors[SceneDrawer.queuedCount] = 0;
        SceneDrawer.filled[SceneDrawer.queuedCount] = true;
        SceneDrawer.depths[SceneDrawer.queuedCount] = 1;
        advanceBuffer();
    }

    /**
     * Queues a source region of an image by id, with no rotation, unit scale and alpha 255,
     * through addSpriteFull.
     */
    public static void addSprite(int spriteId, int x, int y,
            int srcX, int srcY, int srcW, int srcH, int anchor, int transform, int depth) {
        addSpriteFull(spriteId, x, y, srcX, srcY, srcW, srcH, anchor, transform,
                depth, 0.0f, 1.0f, 1.0f);
    }

    /**
     * region must hold at least four ints, read as x, y, width, height; a shorter array throws
     * ArrayIndexOutOfBoundsException before anything is queued.
     */
    public static void addSpriteRegion(int spriteId, int x, int y,
            int[] region, int anchor, int depth, float rotation) {
        addSpriteFull(spriteId, x, y,
                region[0], region[1], region[2], region[3],
                anchor, 0, depth, rotation, 1.0f, 1.0f);
    }

    /**
     * Always centres with anchor 2, reads from source row 0 and fixes the horizontal scale at 0.8;
     * only the vertical scale is chosen by the caller. Anchoring still uses the unscaled srcW and
     * srcH.
     */
    public static void addSpriteScaled(int spriteId, int x, int y,
            int srcX, int srcW, int srcH, int depth, float scaleY) {
        addSpriteFull(spriteId, x, y,
                srcX, 0, srcW, srcH,
                2, 0, depth, 0.0f, 0.8f, scaleY);
    }

    /**
     * Like addSprite, but the scale and alpha come from the caller; it is routed through
     * addSpriteFullColor with rotation 0.
     */
    public static void addSpriteTinted(int spriteId, int x, int y,
            int srcX, int srcY, int srcW, int srcH, int anchor, int transform, int depth,
            float scaleX, float scaleY, int alpha) {
        addSpriteFullColor(spriteId, x, y, srcX, srcY, srcW, srcH, anchor, transform,
                depth, 0.0f, scaleX, scaleY, alpha);
    }

    /**
     * The region-array form with angle, scale and alpha; region needs four entries, as in
     * addSpriteRegion.
     */
    public static void addSpriteRegionTinted(int spriteId, int x, int y,
            int[] region, int anchor, int depth,
            float angle, float scaleW, float scaleH, int alphaVal) {
        addSpriteFullColor(spriteId, x, y,
                region[0], region[1], region[2], region[3],
                anchor, 0, depth, angle, scaleW, scaleH, alphaVal);
    }

    /**
     * Centred with anchor 2, reading from source row 0, at unit scale and with no rotation.
     */
    public static void addSpriteAligned(int spriteId, int x, int y, int srcX,
            int srcW, int srcH, int depth) {
        addSpriteFull(spriteId, x, y, srcX, 0, srcW, srcH, 2, 0,
                depth, 0.0f, 1.0f, 1.0f);
    }

    // 滚动条绘制，返回本次的绘制位置
    public static int drawScroll(int x, int srcX, int srcY, int w, int h) {
        // Each call places the strip 2 px left of x. When the returned value is passed back as the
        // next x, the strip crawls left by 2 per call.
        int clampedX = x - 2;
        // At x 60 the strip stops moving and scrollOffset grows instead, so the source window
        // slides right while the drawn start stays put. Example: x 62 gives 60, which is pinned,
        // and the offset goes from 0 to 2.
        if (clampedX <= 100 - 40) {
            clampedX = 100 - 40;
            scrollOffset += 2;
        }
        // A right edge past 290 is cut off. Example: clampedX 250, offset 0 and w 100 give 350, so
        // scrollLimit is -60 and only 40 px are drawn.
        if (clampedX - scrollOffset + w >= 290) {
            scrollLimit = -(clampedX - scrollOffset + w - 290);
        } else if (clampedX - scrollOffset + w < 290 && scrollOffset > 0) {
            // Inside the limit but pinned: the width shrinks by the offset, so the strip loses
            // pixels on the left. Example: offset 2 and w 100 draw 98 px starting at srcX + 2.
            scrollLimit = -scrollOffset;
        } else if (clampedX - scrollOffset + w < 290 && scrollOffset <= 0) {
            // Neither cut applies, so the full width w is drawn.
            scrollLimit = 0;
        }
        // Draws sprite 117 at fixed y 220, with the source starting at srcX + scrollOffset and a
        // width of w + scrollLimit.
        addSpriteTinted(117, clampedX, 220, scrollOffset + srcX, srcY, w + scrollLimit, h, 0, 0, 0x4B0, 1.0f, 1.0f, 255);
        // Once the visible width is zero or less after pinning, the strip restarts at x 285 with
        // both counters cleared. With w 100 this takes 50 pinned calls, when the offset reaches
        // 100.
        if (scrollLimit + w <= 0 && scrollOffset > 1) {
            clampedX = 100 + 185;
            scrollOffset = 0;
            scrollLimit = 0;
        }
        // Returns the x used for drawing, or 285 right after a restart.
        return clampedX;
    }

    /**
     * The casts truncate toward zero, so 10.9 becomes 10 and -0.5 becomes 0; anchor and transform
     * are both 0.
     */
    public static void addSpriteAt(int frameId, float x, float y, int depth) {
        addFrameSprite(frameId, (int) x, (int) y, 0, 0, depth);
    }

    /**
     * A source width and height of 0 make addTextureSprite take the size from the cached sprite.
     * Scale is 1, there is no rotation and alpha is 255.
     */
    public static void addFrameSprite(int frameId, int x, int y, int anchor,
            int transform, int depth) {
        addSpriteTransform(frameId, x, y, 0, 0, 0, 0, 1.0f, 1.0f,
                0.0f, anchor, transform, depth, 255);
    }

    /**
     * Same as addFrameSprite with the transform fixed at 0.
     */
    public static void addFrame(int frameId, int x, int y, int anchor, int depth) {
        addSpriteTransform(frameId, x, y, 0, 0, 0, 0, 1.0f, 1.0f,
                0.0f, anchor, 0, depth, 255);
    }

    /**
     * Whole-sprite draw with the caller's scale, rotation and alpha. The size comes from the
     * sprite because srcW and srcH are 0.
     */
    public static void addSpriteWithScale(int frameId, int x, int y,
            float scaleX, float scaleY,
            float rotation, int anchor,
            int transform, int depth, int alpha) {
        addSpriteTransform(frameId, x, y, 0, 0, 0, 0, scaleX, scaleY,
                rotation, anchor, transform, depth, alpha);
    }

    /**
     * Forwards its arguments unchanged to addTextureSprite; this is the public entry point for a
     * region of a cached sprite id.
     */
    public static void addSpriteTransform(int spriteId, int x, int y,
            int srcX, int srcY,
            int srcW, int srcH, float scaleX,
            float scaleY, float rotation,
            int anchor, int transform,
            int depth, int alpha) {
        addTextureSprite(spriteId, x, y, srcX, srcY,
                srcW, srcH, scaleX, scaleY, rotation, anchor,
                transform, depth, alpha);
    }

    /**
     * Queues part of sprite 391, centred by anchor 2 at depth 1910, using region as x, y, width,
     * height.
     */
    public static void addHudSprite(int x, int y, int[] region) {
        addTextureSprite(391, x, y, region[0], region[1], region[2], region[3],
                1.0f, 1.0f, 0.0f, 2, 0, 1910, 255);
    }

    // 尺寸为 0 时取精灵自身宽高
    private static void addTextureSprite(int spriteId, int x, int y,
            int srcX, int srcY,
            int srcW, int srcH, float scaleX,
            float scaleY, float rotation, int anchor,
            int transform, int depth, int alpha) {
        // The id goes into regionIds, not the imageIds array that addSpriteFull fills, and the
        // slot is tagged as kind 102.
        SceneDrawer.regionIds[SceneDrawer.queuedCount] = spriteId;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = transform;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = anchor;
        SceneDrawer.depths[SceneDrawer.queuedCount] = depth;
        SceneDrawer.types[SceneDrawer.queuedCount] = 102;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = scaleX;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = scaleY;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = alpha;
        SceneDrawer.posX[SceneDrawer.queuedCount] = x;
        SceneDrawer.posY[SceneDrawer.queuedCount] = y;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = rotation;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = srcX;
        SceneDrawer.regionY[SceneDrawer.queuedCount] = srcY;
        // The caller's srcW and srcH are stored before any probe, so a 0 by 0 request keeps 0 in
        // the region arrays. The probed size below only drives the anchoring and the y flip.
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = srcW;
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = srcH;
        SceneDrawer.colors[SceneDrawer.queuedCount] = -1;
        // The sprite is looked up only when both sizes are 0; a request with just one of them at 0
        // anchors using that 0.
        if (srcW == 0 && srcH == 0) {
            Sprite probe = SpriteCache.getSprite(spriteId);
            // Float sizes are truncated, so 31.9 becomes 31.
            srcW = (int) probe.getWidth();
            srcH = (int) probe.getHeight();
        }
        // The anchor says which point of the box the given x, y is, in top-down coordinates: 0
        // top-left, 1 bottom-left, 2 centre, 3 bottom-centre, 4 top-centre, 5 top-right, 6
        // bottom-right, 7 left-middle, 8 right-middle. Any other code behaves like 0. Halves use
        // integer division, so a width of 33 shifts by 16.
        switch (anchor) {
            case 0:
                break;
            case 1:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 2:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
            case 3:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 4:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                break;
            case 5:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                break;
            case 6:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 7:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
            case 8:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
        }
        // Converts to a bottom-up y for the box's lower edge. With designHeight 480, a 32 px tall
        // sprite whose top is at 0 ends up at 448.
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + srcH);
        // This must be the last step: it advances queuedCount, so any later write would land in
        // the next slot.
        advanceBuffer();
    }

    /**
     * Queues a region of a given ImageRef instead of an id, as kind 101. The anchor is always 0,
     * so x and y are the top-left corner, and the caller's color is stored in place of -1.
     */
    public static void addTexturedRegion(ImageRef texture, int x, int y,
            int srcX, int srcY, int srcW, int srcH,
            float rotation, float scaleX, float scaleY,
            int transform, int depth, int alpha, int color) {
        SceneDrawer.regions[SceneDrawer.queuedCount] = texture;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = transform;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = 0;
        SceneDrawer.depths[SceneDrawer.queuedCount] = depth;
        SceneDrawer.types[SceneDrawer.queuedCount] = 101;
        // The rotation is truncated to a whole number, so 45.7 becomes 45.
        SceneDrawer.rotations[SceneDrawer.queuedCount] = (int) rotation;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = scaleX;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = scaleY;
        SceneDrawer.colors[SceneDrawer.queuedCount] = color;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = alpha;
        SceneDrawer.posX[SceneDrawer.queuedCount] = x;
        SceneDrawer.posY[SceneDrawer.queuedCount] = y;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = srcX;
        SceneDrawer.regionY[SceneDrawer.queuedCount] = srcY;
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = srcW;
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = srcH;
        // Same bottom-up flip as the other paths, using srcH directly because no size is probed
        // here.
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + srcH);
        advanceBuffer();
    }

    /**
     * Queues an image region by id as kind -5, with alpha fixed at 255 and color -1. The anchor
     * shift and the flip use the unscaled srcW and srcH, so scale does not move the anchor point.
     */
    private static void addSpriteFull(int spriteId, int x, int y, int srcX, int srcY, int srcW, int srcH, int anchor, int transform, int depth, float rotation, float scaleX, float scaleY) {
        SceneDrawer.isEnabled();
        SceneDrawer.imageIds[SceneDrawer.queuedCount] = spriteId;
        SceneDrawer.posX[SceneDrawer.queuedCount] = x;
        SceneDrawer.posY[SceneDrawer.queuedCount] = y;
        // Multiplying by 1.0f and truncating gives back the same int for ordinary source
        // coordinates.
        SceneDrawer.regionX[SceneDrawer.queuedCount] = (int) (srcX * 1.0f);
        SceneDrawer.regionY[SceneDrawer.queuedCount] = (int) (srcY * 1.0f);
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = (int) (srcW * 1.0f);
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = (int) (srcH * 1.0f);
        SceneDrawer.anchors[SceneDrawer.queuedCount] = anchor;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = transform;
        SceneDrawer.depths[SceneDrawer.queuedCount] = depth;
        SceneDrawer.types[SceneDrawer.queuedCount] = -5;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = rotation;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = scaleX;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = scaleY;
        SceneDrawer.colors[SceneDrawer.queuedCount] = -1;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = 255;
        // Same anchor table as in addTextureSprite and addSpriteFullColor; all three copies must
        // be kept in step when a code is added or changed.
        switch (anchor) {
            case 0:
                break;
            case 1:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 2:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
            case 3:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 4:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                break;
            case 5:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                break;
            case 6:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 7:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
            case 8:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
        }
        // Flips against designHeight, then calls advanceBuffer as the final step.
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + srcH);
        advanceBuffer();
    }

    /**
     * Identical to addSpriteFull except that the alpha comes from the caller and the region values
     * are stored without the float round trip.
     */
    private static void addSpriteFullColor(int spriteId, int x, int y,
            int srcX, int srcY, int srcW, int srcH, int anchor,
            int transform, int depth, float rotation, float scaleX,
            float scaleY, int alpha) {
        SceneDrawer.isEnabled();
        SceneDrawer.imageIds[SceneDrawer.queuedCount] = spriteId;
        SceneDrawer.posX[SceneDrawer.queuedCount] = x;
        SceneDrawer.posY[SceneDrawer.queuedCount] = y;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = srcX;
        SceneDrawer.regionY[SceneDrawer.queuedCount] = srcY;
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = srcW;
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = srcH;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = anchor;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = transform;
        SceneDrawer.depths[SceneDrawer.queuedCount] = depth;
        SceneDrawer.types[SceneDrawer.queuedCount] = -5;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = rotation;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = scaleX;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = scaleY;
        SceneDrawer.colors[SceneDrawer.queuedCount] = -1;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = alpha;
        // Anchor codes mean the same here as in addTextureSprite.
        switch (anchor) {
            case 0:
                break;
            case 1:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 2:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
            case 3:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 4:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW / 2;
                break;
            case 5:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                break;
            case 6:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH;
                break;
            case 7:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
            case 8:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcW;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= srcH / 2;
                break;
        }
        // Example with designHeight 480, anchor 2, y 240 and srcH 40: the shift gives 220, then
        // 480 - (220 + 40) = 220.
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + srcH);
        advanceBuffer();
    }
}
