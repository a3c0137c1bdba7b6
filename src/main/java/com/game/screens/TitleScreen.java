/*
 * Animates and drives the title menu. resetState must run first: it places the logo group off its
 * target, zeroes the counters and sets the four menu-item angles to their starting values. Each
 * frame, updateTitle slides the group to (60, 310), pulses a glow alpha, and spins two layers.
 * After the slide it swings the four items to their end angles while fading them in, then sets
 * revealed. drawTitle queues every logo part at logoX/logoY. Touch handling does nothing until
 * revealed is set, and after that the hit regions, built from the current logo position, lead to
 * game states or an exit.
 */
package com.game.screens;

import com.game.sprite.AnimRenderer;
import com.app.entity.Frames;
import com.game.effects.GameState;
import com.app.render.DrawUtil;
import com.app.render.ScreenUtil;
import com.app.render.SoundManager;

public final class TitleScreen extends BaseScreen
{
    AnimRenderer logoSprite;
    /**
     * Alpha of the pulsing layer. It moves by 8 per frame between 50 and 255, and glowDirection 0
     * means rising, 1 falling. resetState touches neither field, so the pulse simply continues
     * across resets.
     */
    int glowAlpha;
    int glowDirection;
    int tick;
    /**
     * Angles of the two spinning layers, recomputed from tick on every update.
     */
    int largeRotation, smallRotation;
    /**
     * Angle and alpha for each of the four menu items. Items 1 and 2 count down to 0, items 3 and
     * 4 count up to 360.
     */
    int buttonRotation1, buttonRotation2, buttonRotation3, buttonRotation4;
    int buttonAlpha1, buttonAlpha2, buttonAlpha3, buttonAlpha4;
    int pulseCount;
    /**
     * Updates since the slide ended. The items start turning only once this passes 20.
     */
    int delayCounter;
    boolean revealed;
    int spinAngle, spinAngle2;
    int logoX, logoY;
    /**
     * Resting position of the logo group. Each axis is clamped separately, so the slide always
     * ends exactly here.
     */
    final int targetX = 60, targetY = 310;
    boolean animating;
    /**
     * Updates since reset. The slide starts on the 20th.
     */
    int frameCount;
    /**
     * The starting angles 300, 180, 180 and 60 are what the update formulas give at pulseCount 0,
     * so the first swing step continues from them without a jump.
     */
    public final void resetState()
    {
        tick = 0;
        pulseCount = 0;
        delayCounter = 0;
        animating = true;
        logoX = -20;
        logoY = 480 - 218;
        spinAngle = spinAngle2 = 0;
        buttonRotation1 = 300;
        buttonRotation2 = 180;
        buttonRotation3 = 180;
        buttonRotation4 = 60;
        buttonAlpha1 = buttonAlpha2 = buttonAlpha3 = buttonAlpha4 = 0;
        revealed = false;
        frameCount = 0;
        this.logoSprite = new AnimRenderer(66, Frames.frameData);
    }
    /**
     * Queues the background, the logo group and the four menu items. Every logo part is anchored
     * at logoX/logoY, so they all move together during the slide. Angles and alphas come from
     * updateTitle.
     */
    public final void drawTitle()
    {
        int[][] bgRects =
        {
            {
                0, 0, 800, 480
            },
            {
                0, 424 + 70, 800, 74
            },
            {
                18, 606, 70, 79
            },
            {
                111, 607, 70, 78
            },
            {
                199, 608, 79, 77
            },
            {
                292, 608, 78, 77
            }
        };
        DrawUtil.addSpriteRegion(73, 0, 0, bgRects[0], 0, 1000, 0);
        DrawUtil.addSpriteRegion(73, 0, 480, bgRects[1], 1, 1100, 0);
        DrawUtil.addSpriteRegion(73, 650, 430, bgRects[2], 2, 1200, 0);
        DrawUtil.addSprite(81, 590, 70, 0, 13, 399, 125, 2, 0, 1200);
        int[][] logoRects =
        {
            {
                430, 7, 220, 220
            },
            {
                210, 8, 202, 202
            },
            {
                5, 6, 200, 200
            },
            {
                674, 17, 150, 150
            },
            {
                871, 179, 122, 122
            },
            {
                858, 43, 76, 76
            },
            {
                13, 255, 278, 94
            },
            {
                337, 324, 280, 44
            },
            {
                333, 432, 280, 63
            },
            {
                13, 370, 279, 90
            },
            {
                309, 275, 187, 30
            },
            {
                640, 332, 181, 30
            },
            {
                636, 440, 181, 30
            },
            {
                64, 472, 192, 30
            }
        };
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[0], 2, 1100, 0, 1.0f, 1.0f, 255);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[1], 2, 1200, 0, 1.0f, 1.0f, 255);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[2], 2, 1300, largeRotation, 1.0f, 1.0f, 255);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[3], 2, 1400, 0, 1.0f, 1.0f, 255);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[4], 2, 1500, smallRotation, 1.0f, 1.0f, 255);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[5], 2, 1600, 0, 1.0f, 1.0f, glowAlpha);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[6], 1, 1350, buttonRotation1, 1.0f, 1.0f, buttonAlpha1);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[7], 1, 1350, buttonRotation2, 1.0f, 1.0f, buttonAlpha2);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY - 4, logoRects[8], 0, 1350, buttonRotation3, 1.0f, 1.0f, buttonAlpha3);
        DrawUtil.addSpriteRegionTinted(74, logoX, logoY, logoRects[9], 0, 1350, buttonRotation4, 1.0f, 1.0f, buttonAlpha4);

        // In screen state 2, the entry matching selectedButton gets an overlay. Each overlay point
        // is the centre of the matching checkTitleHover region: region 0 spans x
        // logoX+58..logoX+258 and y logoY-79..logoY-43, around (logoX+158, logoY-61).
        if (GameState.screenState == 2)
        {
            switch (GameState.selectedButton)
            {
                case 0:
                    DrawUtil.addSpriteRegionTinted(74, logoX + 158, logoY - 61, logoRects[10], 2, 1700, 0, 1.0f, 1.0f, 255);
                    break;
                case 1:
                    DrawUtil.addSpriteRegionTinted(74, logoX + 167, logoY - 21, logoRects[11], 2, 1700, 0, 1.0f, 1.0f, 255);
                    break;
                case 2:
                    DrawUtil.addSpriteRegionTinted(74, logoX + 167, logoY + 19, logoRects[12], 2, 1700, 0, 1.0f, 1.0f, 255);
                    break;
                case 3:
                    DrawUtil.addSpriteRegionTinted(74, logoX + 158, logoY + 58, logoRects[13], 2, 1700, 0, 1.0f, 1.0f, 255);
                    break;
                case 4:
                    // Region 4 spans 610..690 by 390..470, centred on (650, 430), where bgRects[2]
                    // is drawn. Selecting it adds bgRects[3] one pixel lower.
                    DrawUtil.addSpriteRegion(73, 650, 431, bgRects[3], 2, 1700, 0);
                    break;
            }
        }
    }
    public final void updateTitle()
    {
        frameCount++;

        // Both axes arrive together. x needs (60 - (-20)) / 5 = 16 steps and y needs (310 - 262) /
        // 3 = 16 steps, so animating clears on the 16th moving update, frame 35 after reset.
        if (animating && frameCount >= 20)
        {
            logoX += 5;
            logoY += 3;

            if (logoX >= targetX)
            {
                logoX = targetX;
            }

            if (logoY >= targetY)
            {
                logoY = targetY;
            }

            if (logoX == targetX && logoY == targetY)
            {
                animating = false;
            }
        }

        if (glowDirection == 0)
        {
            glowAlpha += 8;

            if (glowAlpha >= 255)
            {
                glowAlpha = 255;
                glowDirection = 1;
            }
        }

        // This block runs right after the rising one in the same call. An update that reaches 255
        // therefore drops the value straight to 247, while reaching 50 leaves it there until the
        // next call adds 8.
        if (glowDirection == 1)
        {
            glowAlpha -= 8;

            if (glowAlpha <= 50)
            {
                glowAlpha = 50;
                glowDirection = 0;
            }
        }

        tick++;
        // largeRotation runs 0, 2, … 358 and repeats every 180 ticks. Unary minus binds before %,
        // so smallRotation is (-tick % 60) * 6, which runs 0, -6, … -354 and repeats every 60
        // ticks.
        largeRotation = tick % 180 * 2;
        smallRotation = -tick % 60 * 6;

        if (!animating)
        {
            delayCounter++;

            // Checked before this update's step, so revealed is set one update after all four
            // angles are clamped. pulseCount 43 gives 300 - 301 = -1, clamped to 0, and 60 + 301 =
            // 361, clamped to 360. Items 2 and 3 clamp earlier, at 26, so the % 48 never wraps
            // before the reveal.
            if (buttonRotation1 == 0 && buttonRotation2 == 0 && buttonRotation3 == 360 && buttonRotation4 == 360)
            {
                revealed = true;
            }
            else
            {
                if (delayCounter > 20)
                {
                    pulseCount++;
                    buttonRotation1 = 180 - pulseCount % 48 * 7 + 120;
                    buttonRotation2 = 180 - pulseCount % 48 * 7;
                    buttonRotation3 = pulseCount % 48 * 7 + 180;
                    buttonRotation4 = pulseCount % 48 * 7 + 180 - 120;

                    if (buttonRotation1 <= 0)
                    {
                        buttonRotation1 = 0;
                    }

                    if (buttonRotation2 <= 0)
                    {
                        buttonRotation2 = 0;
                    }

                    if (buttonRotation3 >= 360)
                    {
                        buttonRotation3 = 360;
                    }

                    if (buttonRotation4 >= 360)
                    {
                        buttonRotation4 = 360;
                    }

                    // Each item starts fading once it is within 150 degrees of its end angle:
                    // items 2 and 3 at pulseCount 5 (145 and 215), items 1 and 4 at 22 (146 and
                    // 214). At 15 per update an item reaches 255 after 17 updates. buttonAlpha1 is
                    // 0 only on item 1's first qualifying update, so sound 12 plays once per
                    // reset.
                    if (buttonRotation1 <= 150)
                    {
                        if (buttonAlpha1 == 0)
                        {
                            SoundManager.playSound(12);
                        }

                        buttonAlpha1 += 15;

                        if (buttonAlpha1 >= 255)
                        {
                            buttonAlpha1 = 255;
                        }
                    }

                    if (buttonRotation2 <= 150)
                    {
                        buttonAlpha2 += 15;

                        if (buttonAlpha2 >= 255)
                        {
                            buttonAlpha2 = 255;
                        }
                    }

                    if (buttonRotation3 >= 210)
                    {
                        buttonAlpha3 += 15;

                        if (buttonAlpha3 >= 255)
                        {
                            buttonAlpha3 = 255;
                        }
                    }

                    if (buttonRotation4 >= 210)
                    {
                        buttonAlpha4 += 15;

                        if (buttonAlpha4 >= 255)
                        {
                            buttonAlpha4 = 255;
                        }
                    }
                }
            }

            if (revealed)
            {
                spinAngle += 2;
                spinAngle2 += 2;
            }
        }
    }

    /**
     * Before the reveal this does nothing, so selectedButton keeps its earlier value during the
     * intro. The regions are rebuilt from the live logo position on every call.
     */
    public final void checkTitleHover(int x, int y)
    {
        int[][] rects =
        {
            {
                logoX + 158 - 100, logoY - 61 - 18, 200, 36
            },
            {
                logoX + 167 - 100, logoY - 21 - 18, 200, 36
            },
            {
                logoX + 167 - 100, logoY + 19 - 18, 200, 36
            },
            {
                logoX + 158 - 100, logoY + 58 - 18, 200, 36
            },
            {
                610, 480 - 90, 80, 80
            },
            {
                700, 480 - 90, 80, 80
            }
        };

        if (revealed)
        {
            GameState.selectedButton = ScreenUtil.findRect(rects, x, y);
        }
    }

    /**
     * Before the reveal, clicks are ignored entirely, without even clearing selectedButton. Region
     * 5 has no case, so a click there only clears the selection.
     */
    public final void handleTitleClick(int x, int y)
    {
        int[][] rects =
        {
            {
                logoX + 158 - 100, logoY - 61 - 18, 200, 36
            },
            {
                logoX + 167 - 100, logoY - 21 - 18, 200, 36
            },
            {
                logoX + 167 - 100, logoY + 19 - 18, 200, 36
            },
            {
                logoX + 158 - 100, logoY + 58 - 18, 200, 36
            },
            {
                610, 480 - 90, 80, 80
            },
            {
                700, 480 - 90, 80, 80
            }
        };

        if (revealed)
        {
            GameState.selectedButton = -1;

            switch (ScreenUtil.findRect(rects, x, y))
            {
                case 0:
                    // The first start goes to state 90 and writes "1" under isFirstPlayGame
                    // through putValue. Every later start goes to state 84.
                    if (GameState.firstPlay == 0)
                    {
                        GameState.setState((byte) 90);
                        GameState.firstPlay = 1;
                        GameState.putValue("isFirstPlayGame", GameState.firstPlay + "");
                    }
                    else
                    {
                        GameState.setState((byte) 84);
                    }

                    break;
                case 1:
                    GameState.setState((byte) 5);
                    break;
                case 2:
                    GameState.setState((byte) 6);
                    break;
                case 3:
                    // When unlocked is false, System.exit ends the whole JVM at once, so nothing
                    // after this call runs.
                    if (GameState.unlocked)
                    {
                        GameState.postEvent(101);
                    }
                    else
                    {
                        System.exit(0);
                    }

                    break;
                case 4:
                    GameState.setState((byte) 4);
                    break;
            }
        }
    }
}
