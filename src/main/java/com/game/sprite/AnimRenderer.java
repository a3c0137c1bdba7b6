/*
 * Draws one frame of a packed sprite animation. frames[0] is a table of source rectangles, four
 * shorts each, and each later row lists the parts of one frame. The constructor makes one ImageRef
 * per rectangle, all with the same image index. drawAnimFrame walks a frame's parts, converts and
 * mirrors each transform, shifts the position to match, and queues the part through
 * DrawUtil.addTexturedRegion.
 */
package com.game.sprite;

import com.app.render.DrawUtil;

public final class AnimRenderer {
    private ImageRef[] sprites;
    int imageIndex;
    public short[][] frames;

    public AnimRenderer(int imgIndex, short[][] frames) {
        imageIndex = imgIndex;
        this.frames = frames;
        initSprites();
    }

    private void initSprites() {
        // The count rounds down, so 18 shorts give 4 refs and the last two shorts are ignored.
        sprites = new ImageRef[frames[0].length / 4];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new ImageRef();
            sprites[i].index = imageIndex;
        }
    }

    public final void drawAnimFrame(int curIndex, int x, int y, boolean mirror, int blendMode, float angle,
                                    float scaleX, float scaleY, int layer, int order) {
        try {
            // Animation frames start at row 2, so curIndex 0 reads frames[2]; each part is four
            // shorts: sprite number, transform id, x offset, y offset.
            short[] frame = frames[curIndex + 2];
            for (int i = 0; i < frame.length; i += 4) {
                // Sprite number times four is where its rectangle starts in frames[0], e.g. sprite
                // 3 reads entries 12 to 15.
                int spriteIndex = frame[i] << 2;
                int transid = frame[i + 1];
                float partAngle = angle;
                short srcx = frames[0][spriteIndex];
                short srcy = frames[0][spriteIndex + 1];
                short srcw = frames[0][spriteIndex + 2];
                short srch = frames[0][spriteIndex + 3];
                int gx, gy;
                // Map the stored transform id to the renderer's transform id
                switch (transid) {
                    case 1:
                        transid = 2;
                        break;
                    case 2:
                        transid = 1;
                        break;
                    case 3:
                        transid = 3;
                        break;
                    case 4:
                        transid = 6;
                        break;
                    case 5:
                        transid = 4;
                        break;
                    case 6:
                        transid = 7;
                        break;
                    case 7:
                        transid = 5;
                        break;
                    default:
                        break;
                }
                // Mirroring negates the x offset and toggles bit 1 of the transform; stored id 0
                // becomes 2, whose case below also subtracts srcw, so a 10-wide part at offset 5
                // spans x-15 to x-5 instead of x+5 to x+15.
                if (mirror) {
                    gx = x - frame[i + 2];
                    gy = y + frame[i + 3];
                    transid ^= 2;
                } else {
                    gx = x + frame[i + 2];
                    gy = y + frame[i + 3];
                }
                // Adjust the position for the transform; rotations set this part's angle only
                switch (transid) {
                    case 1:
                        gy -= srch;
                        transid = 2;
                        break;
                    case 2:
                        gx -= srcw;
                        transid = 1;
                        break;
                    case 3:
                        gx -= srcw;
                        gy -= srch;
                        transid = 3;
                        break;
                    case 4:
                        transid = 1;
                        gx -= srcw;
                        partAngle = 90;
                        break;
                    case 5:
                        transid = 7;
                        // For a 10 by 20 rectangle dw is -5, so gx moves 5 right and gy moves 15
                        // up; odd differences truncate toward zero.
                        int dw = -(srch - srcw) / 2;
                        gx -= dw;
                        gy = gy - srcw - (srch - srcw) / 2;
                        break;
                    case 6:
                        transid = 0;
                        partAngle = 270;
                        break;
                    case 7:
                        dw = -(srch - srcw) / 2;
                        gx = gx - srch - dw;
                        gy -= (srch - srcw) / 2 + srcw;
                        transid = 6;
                        break;
                    default:
                        break;
                }
                // sprites[spriteIndex / 4] is the ref for this part's sprite number.
                DrawUtil.addTexturedRegion(sprites[spriteIndex / 4], gx, gy, srcx, srcy, srcw, srch, partAngle, scaleX, scaleY, transid, blendMode, layer, order);
            }
        } catch (Exception e) {
            // Any exception, such as a curIndex or sprite number past the tables, is printed and
            // ends the frame; parts already queued stay queued.
            System.out.println("renderAnimPic2 curIndex:" + curIndex + "   imgIndex:" + imageIndex);
            e.printStackTrace();
        }
    }
}
