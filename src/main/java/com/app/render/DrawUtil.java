package com.app.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.sprite.AnimRenderer;
import com.game.sprite.ImageRef;
import com.game.sprite.SpriteCache;

public final class DrawUtil {

    public static int scrollOffset = 0;
    public static int scrollLimit = 0;

    public final static void drawImage(AnimRenderer canvas, int frameIndex, int x, int y, int tick) {
        canvas.drawAnimFrame(frameIndex, x, y, false, tick, 0, 1.0f, 1.0f, 255, -1);
    }

    public final static void drawImage(AnimRenderer canvas, int frameIndex, int x, int y, boolean flipH, int tick, float angle, float scale, float stretch, int alpha) {
        canvas.drawAnimFrame(frameIndex, x, y, flipH, tick, angle, scale, stretch, alpha, -1);
    }

    public final static void drawImage(AnimRenderer canvas, int frameIndex, int x, int y, boolean flipH, int tick, float scale, float stretch, int alpha, int colorOverride) {
        canvas.drawAnimFrame(frameIndex, x, y, flipH, tick, 0, scale, stretch, alpha, colorOverride);
    }

    // 记录绘制顺序并推进队列，满后从头开始
    private static void advanceBuffer() {
        SceneDrawer.drawOrder[SceneDrawer.objectCount++] = SceneDrawer.queuedCount;
        SceneDrawer.queuedCount++;
        if (SceneDrawer.queuedCount >= SceneDrawer.maxObjects - 1) {
            SceneDrawer.queuedCount = 0;
            SceneDrawer.objectCount = 0;
        }
    }

    public static void addText(String text, int y) {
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

    public static void addSprite(int spriteId, int width, int height,
            int srcX, int srcY, int sliceX, int sliceY, int anchor, int groupId, int depth) {
        addSpriteFull(spriteId, width, height, srcX, srcY, sliceX, sliceY, anchor, groupId,
                depth, 0.0f, 1.0f, 1.0f);
    }

    public static void addSpriteRegion(int spriteId, int width, int height,
            int[] region, int anchor, int depth, float extraScale) {
        addSpriteFull(spriteId, width, height,
                region[0], region[1], region[2], region[3],
                anchor, 0, depth, extraScale, 1.0f, 1.0f);
    }

    public static void addSpriteScaled(int spriteId, int width, int height,
            int srcX, int fillWidth, int fillHeight, int depth, float fillRatio) {
        addSpriteFull(spriteId, width, height,
                srcX, 0, fillWidth, fillHeight,
                2, 0, depth, 0.0f, 0.8f, fillRatio);
    }

    public static void addSpriteTinted(int spriteId, int width, int height,
            int srcX, int srcY, int sliceX, int sliceY, int anchor, int groupId, int depth,
            float scaleX, float scaleY, int alpha) {
        addSpriteFullColor(spriteId, width, height, srcX, srcY, sliceX, sliceY, anchor, groupId,
                depth, 0.0f, scaleX, scaleY, alpha);
    }

    public static void addSpriteRegionTinted(int spriteId, int width, int height,
            int[] region, int anchor, int depth,
            float angle, float scaleW, float scaleH, int alphaVal) {
        addSpriteFullColor(spriteId, width, height,
                region[0], region[1], region[2], region[3],
                anchor, 0, depth, angle, scaleW, scaleH, alphaVal);
    }

    public static void addSpriteAligned(int spriteId, int alignMode, int centerX, int width,
            int height, int anchor, int depth) {
        addSpriteFull(spriteId, alignMode, centerX, width, 0, height, anchor, 2, 0,
                depth, 0.0f, 1.0f, 1.0f);
    }

    // 滚动条绘制，返回本次的绘制位置
    public static int drawScroll(int x, int srcX, int srcY, int w, int h) {
        int clampedX = x - 2;
        if (clampedX <= 100 - 40) {
            clampedX = 100 - 40;
            scrollOffset += 2;
        }
        if (clampedX - scrollOffset + w >= 290) {
            scrollLimit = -(clampedX - scrollOffset + w - 290);
        } else if (clampedX - scrollOffset + w < 290 && scrollOffset > 0) {
            scrollLimit = -scrollOffset;
        } else if (clampedX - scrollOffset + w < 290 && scrollOffset <= 0) {
            scrollLimit = 0;
        }
        addSpriteTinted(117, clampedX, 220, scrollOffset + srcX, srcY, w + scrollLimit, h, 0, 0, 0x4B0, 1.0f, 1.0f, 255);
        if (scrollLimit + w <= 0 && scrollOffset > 1) {
            clampedX = 100 + 185;
            scrollOffset = 0;
            scrollLimit = 0;
        }
        return clampedX;
    }

    public static void addSpriteAt(int frameId, float x, float y, int depth) {
        addFrameSprite(frameId, (int) x, (int) y, 0, 0, depth);
    }

    public static void addFrameSprite(int frameId, int x, int y, int rotation,
            int scaleX, int scaleY) {
        addSpriteTransform(frameId, x, y, 0, 0, 0, 0, 1.0f, 1.0f,
                0.0f, rotation, scaleX, scaleY, 255);
    }

    public static void addFrame(int frameId, int x, int y, int anchor, int depth) {
        addSpriteTransform(frameId, x, y, 0, 0, 0, 0, 1.0f, 1.0f,
                0.0f, anchor, 0, depth, 255);
    }

    public static void addSpriteWithScale(int frameId, int x, int y,
            float width, float height,
            float fillRatio, int rotation,
            int scaleX, int scaleY, int saturation) {
        addSpriteTransform(frameId, x, y, 0, 0, 0, 0, width, height,
                fillRatio, rotation, scaleX, scaleY, saturation);
    }

    public static void addSpriteTransform(int spriteId, int cropX, int cropY,
            int width, int height,
            int u, int v, float vNorm,
            float uNorm, float alphaNorm,
            int rotation, int saturation,
            int hueShift, int brightnessOffset) {
        addTextureSprite(spriteId, cropX, cropY, width, height,
                u, v, vNorm, uNorm, alphaNorm, rotation,
                saturation, hueShift, brightnessOffset);
    }

    public static void addHudSprite(int width, int tileIndex, int[] uv) {
        addTextureSprite(391, width, tileIndex, uv[0], uv[1], uv[2], uv[3],
                1.0f, 1.0f, 0.0f, 2, 0, 1910, 255);
    }

    // 尺寸为 0 时取精灵自身宽高
    private static void addTextureSprite(int spriteId, int srcX, int srcY,
            int size, int margin,
            int sliceX, int sliceY, float scaleX,
            float scaleY, float posX, int posY,
            int brightness, int blendMode, int alpha) {
        SceneDrawer.regionIds[SceneDrawer.queuedCount] = spriteId;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = brightness;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = posY;
        SceneDrawer.depths[SceneDrawer.queuedCount] = blendMode;
        SceneDrawer.types[SceneDrawer.queuedCount] = 102;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = scaleX;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = scaleY;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = alpha;
        SceneDrawer.posX[SceneDrawer.queuedCount] = srcX;
        SceneDrawer.posY[SceneDrawer.queuedCount] = srcY;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = posX;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = size;
        SceneDrawer.regionY[SceneDrawer.queuedCount] = margin;
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = sliceX;
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = sliceY;
        SceneDrawer.colors[SceneDrawer.queuedCount] = -1;
        if (sliceX == 0 && sliceY == 0) {
            Sprite probe = SpriteCache.getSprite(spriteId);
            sliceX = (int) probe.getWidth();
            sliceY = (int) probe.getHeight();
        }
        switch (posY) {
            case 0:
                break;
            case 1:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY;
                break;
            case 2:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY / 2;
                break;
            case 3:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY;
                break;
            case 4:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX / 2;
                break;
            case 5:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX;
                break;
            case 6:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY;
                break;
            case 7:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY / 2;
                break;
            case 8:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY / 2;
                break;
        }
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + sliceY);
        advanceBuffer();
    }

    public static void addTexturedRegion(ImageRef texture, int tileW, int tileH,
            int srcX, int srcY, int sliceX, int sliceY,
            float angle, float scaleX, float scaleY,
            int transformFlags, int blendMode, int colorLow, int colorHigh) {
        SceneDrawer.regions[SceneDrawer.queuedCount] = texture;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = transformFlags;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = 0;
        SceneDrawer.depths[SceneDrawer.queuedCount] = blendMode;
        SceneDrawer.types[SceneDrawer.queuedCount] = 101;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = (int) angle;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = scaleX;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = scaleY;
        SceneDrawer.colors[SceneDrawer.queuedCount] = colorHigh;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = colorLow;
        SceneDrawer.posX[SceneDrawer.queuedCount] = tileW;
        SceneDrawer.posY[SceneDrawer.queuedCount] = tileH;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = srcX;
        SceneDrawer.regionY[SceneDrawer.queuedCount] = srcY;
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = sliceX;
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = sliceY;
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + sliceY);
        advanceBuffer();
    }

    private static void addSpriteFull(int spriteId, int tileW, int tileH, int srcX, int srcY, int sliceX, int sliceY, int posY, int anchor, int type, float alpha, float x, float y) {
        SceneDrawer.isEnabled();
        SceneDrawer.imageIds[SceneDrawer.queuedCount] = spriteId;
        SceneDrawer.posX[SceneDrawer.queuedCount] = tileW;
        SceneDrawer.posY[SceneDrawer.queuedCount] = tileH;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = (int) (srcX * 1.0f);
        SceneDrawer.regionY[SceneDrawer.queuedCount] = (int) (srcY * 1.0f);
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = (int) (sliceX * 1.0f);
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = (int) (sliceY * 1.0f);
        SceneDrawer.anchors[SceneDrawer.queuedCount] = posY;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = anchor;
        SceneDrawer.depths[SceneDrawer.queuedCount] = type;
        SceneDrawer.types[SceneDrawer.queuedCount] = -5;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = alpha;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = x;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = y;
        SceneDrawer.colors[SceneDrawer.queuedCount] = -1;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = 255;
        switch (posY) {
            case 0:
                break;
            case 1:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY;
                break;
            case 2:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY / 2;
                break;
            case 3:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY;
                break;
            case 4:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX / 2;
                break;
            case 5:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX;
                break;
            case 6:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY;
                break;
            case 7:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY / 2;
                break;
            case 8:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= sliceX;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= sliceY / 2;
                break;
        }
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + sliceY);
        advanceBuffer();
    }

    private static void addSpriteFullColor(int spriteId, int tileIndex, int tileW,
            int tileH, int srcX, int srcY, int size, int margin,
            int sliceX, int sliceY, float posY, float anchor,
            float x, int colorValue) {
        SceneDrawer.isEnabled();
        SceneDrawer.imageIds[SceneDrawer.queuedCount] = spriteId;
        SceneDrawer.posX[SceneDrawer.queuedCount] = tileIndex;
        SceneDrawer.posY[SceneDrawer.queuedCount] = tileW;
        SceneDrawer.regionX[SceneDrawer.queuedCount] = tileH;
        SceneDrawer.regionY[SceneDrawer.queuedCount] = srcX;
        SceneDrawer.regionWidth[SceneDrawer.queuedCount] = srcY;
        SceneDrawer.regionHeight[SceneDrawer.queuedCount] = size;
        SceneDrawer.anchors[SceneDrawer.queuedCount] = margin;
        SceneDrawer.transforms[SceneDrawer.queuedCount] = sliceX;
        SceneDrawer.depths[SceneDrawer.queuedCount] = sliceY;
        SceneDrawer.types[SceneDrawer.queuedCount] = -5;
        SceneDrawer.rotations[SceneDrawer.queuedCount] = posY;
        SceneDrawer.scaleX[SceneDrawer.queuedCount] = anchor;
        SceneDrawer.scaleY[SceneDrawer.queuedCount] = x;
        SceneDrawer.colors[SceneDrawer.queuedCount] = -1;
        SceneDrawer.alphas[SceneDrawer.queuedCount] = colorValue;
        switch (margin) {
            case 0:
                break;
            case 1:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= size;
                break;
            case 2:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcY / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= size / 2;
                break;
            case 3:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcY / 2;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= size;
                break;
            case 4:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcY / 2;
                break;
            case 5:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcY;
                break;
            case 6:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcY;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= size;
                break;
            case 7:
                SceneDrawer.posY[SceneDrawer.queuedCount] -= size / 2;
                break;
            case 8:
                SceneDrawer.posX[SceneDrawer.queuedCount] -= srcY;
                SceneDrawer.posY[SceneDrawer.queuedCount] -= size / 2;
                break;
        }
        SceneDrawer.posY[SceneDrawer.queuedCount] = SceneDrawer.designHeight
                - (SceneDrawer.posY[SceneDrawer.queuedCount] + size);
        advanceBuffer();
    }
}
