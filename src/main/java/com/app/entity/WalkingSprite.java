package com.app.entity;

import com.app.render.DrawUtil;
import com.game.sprite.AnimRenderer;

/** Draws a fixed frame offset from the sprite position according to its state.
 */
public final class WalkingSprite
{
    int   posX;
    int         posY;
    int         state;
    public int  alpha;
    boolean     mirrored;
    AnimRenderer sprite;

    public final void draw()
    {
        // Only states 0/61, 1/63, 2/65 and 3/67 draw anything; any other state draws nothing. The
        // first two pairs draw the same frame 30 pixels above the position. Only 2/65 draws
        // mirrored.
        this.mirrored = false;
        switch (state)
        {
            case 0:
            case 61:
                DrawUtil.drawImage(this.sprite, 753, this.posX, this.posY - 30, this.mirrored, 1090, 0.0f, 1.0f, 1.0f, this.alpha);
                return;
            case 1:
            case 63:
                DrawUtil.drawImage(this.sprite, 753, this.posX, this.posY - 30, this.mirrored, 1090, 0.0f, 1.0f, 1.0f, this.alpha);
                return;
            case 2:
            case 65:
                this.mirrored = true;
                DrawUtil.drawImage(this.sprite, 754, this.posX - 30, this.posY + 13, this.mirrored, 1090, 0.0f, 1.0f, 1.0f, this.alpha);
                return;
            case 3:
            case 67:
                DrawUtil.drawImage(this.sprite, 754, this.posX + 30, this.posY + 13, this.mirrored, 1090, 0.0f, 1.0f, 1.0f, this.alpha);
                return;
        }
    }
}
