/*
 * Draws the options panel with music and sound toggles and handles touches on it.
 * drawOptionsScreen queues a heading, a label and a box for each toggle, and lays an extra region
 * over a box when GameState.musicOn or GameState.soundOn is set. checkOptionsHover stores the
 * region under the pointer, and drawOptionsScreen enlarges the back button when that region is 0.
 * handleOptionsClick clears the stored region, returns to state 2 from the back corner, or flips
 * one setting and writes it as "1" or "0" under is_music or is_sound.
 */
package com.game.screens;

import com.game.effects.GameState;
import com.app.render.DrawUtil;
import com.app.render.ScreenUtil;
import com.app.render.SoundManager;

public final class OptionsScreen extends BaseScreen
{
    public static void drawOptionsScreen()
    {
        ScreenUtil.redrawScreen();
        // Source regions in image 102, used by index. rects[4] is drawn for both toggle boxes, and
        // rects[3] is drawn at the same spot on top of it while that setting is on. rects[5] is
        // the back button.
        int[][] rects =
        {
            {
                18, 17, 108, 58
            }, {
                37, 97, 72, 40
            }, {
                37, 159, 74, 39
            }, {
                163, 91, 46, 47
            }, {
                163, 154, 51, 51
            }, {
                186, 11, 59, 58
            }
        };
        DrawUtil.addSprite(78, 400, 240, 0, 0, 800, 480, 2, 0, 2000);
        DrawUtil.addSpriteRegion(102, 390, 130, rects[0], 2, 2200, 0);
        DrawUtil.addSpriteRegion(102, 340, 230, rects[1], 2, 2200, 0);
        DrawUtil.addSpriteRegion(102, 460, 230, rects[4], 2, 2200, 0);

        if (GameState.musicOn)
        {
            DrawUtil.addSpriteRegion(102, 460, 230, rects[3], 2, 2200, 0);
        }

        DrawUtil.addSpriteRegion(102, 340, 300, rects[2], 2, 2200, 0);
        DrawUtil.addSpriteRegion(102, 460, 300, rects[4], 2, 2200, 0);

        if (GameState.soundOn)
        {
            DrawUtil.addSpriteRegion(102, 460, 300, rects[3], 2, 2200, 0);
        }

        // Scale grows by 6% only in screen state 4 and only while selectedButton is 0, which in
        // checkOptionsHover's table is the top-right back corner.
        float scale = 1.0f;

        if (GameState.screenState == 4)
        {
            if (GameState.selectedButton == 0)
            {
                scale = 1.06f;
            }
        }

        DrawUtil.addSpriteRegionTinted(102, 750, 50, rects[5], 2, 2200, 0, scale, scale, 255);
    }

    public static void checkOptionsHover(int x, int y)
    {
        // Each 60-pixel square is centred on a toggle box position passed to addSpriteRegion. For
        // example, 430+30 = 460 and 200+30 = 230 give the music box at (460, 230), and 270+30 =
        // 300 gives the sound box row.
        int[][] rects =
            {
                {
                    700, 0, 100, 100
                },
                {
                    430, 200, 60, 60
                },
                {
                    430, 270, 60, 60
                }
            };
        GameState.selectedButton = ScreenUtil.findRect(rects, x, y);
    }

    public static void handleOptionsClick(int x, int y)
    {
        int[][] rects =
            {
                {
                    700, 0, 100, 100
                },
                {
                    430, 200, 60, 60
                },
                {
                    430, 270, 60, 60
                }
            };
        // Cleared first, so after a release the back button is drawn at normal scale again.
        GameState.selectedButton = -1;

        switch (ScreenUtil.findRect(rects, x, y))
        {
            case 0:
                GameState.setState((byte) 2);
                break;

            // Turning music off also calls SoundManager.stopAll, and turning it on starts music 0.
            // The written value is "1" when enabled and "0" when disabled.
            case 1:
                if (GameState.musicOn)
                {
                    GameState.musicOn = false;
                    GameState.putValue("is_music", (!GameState.musicOn ? "0" : "1") + "");
                    SoundManager.stopAll();
                }
                else
                {
                    if (!GameState.musicOn)
                    {
                        GameState.musicOn = true;
                        GameState.putValue("is_music", (!GameState.musicOn ? "0" : "1") + "");
                        SoundManager.playMusic(0);
                    }
                }

                break;

            // The sound toggle only changes and writes the flag. Nothing is started or stopped
            // here.
            case 2:
                if (GameState.soundOn)
                {
                    GameState.soundOn = false;
                    GameState.putValue("is_sound", (!GameState.soundOn ? "0" : "1") + "");
                }
                else
                {
                    if (!GameState.soundOn)
                    {
                        GameState.soundOn = true;
                        GameState.putValue("is_sound", (!GameState.soundOn ? "0" : "1") + "");
                    }
                }

                break;
        }
    }
}
