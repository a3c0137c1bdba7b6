/*
 * Draws a help screen whose pages can slide sideways, and maps touches to a back corner and two
 * bottom regions. While a scroll flag is set, drawHelpScreen moves scrollOffset by 200 each frame.
 * It stops at the next multiple of 800 and then queues every page at its own x offset plus
 * scrollOffset. checkHelpTouch records the region under the touch. handleHelpClick clears that
 * value and acts only on region 0, returning to state 2.
 */
package com.game.screens;

import com.game.effects.GameState;
import com.app.render.DrawUtil;
import com.app.render.ScreenUtil;

public final class HelpScreen extends BaseScreen
{
    /**
     * Horizontal shift in pixels applied to every page. It moves in steps of 200, so one 800-pixel
     * page takes four frames.
     */
    int scrollOffset;
    boolean scrollingLeft, scrollingRight;
    String[] helpTexts =
    {
        "帮助",
        "发行商：示例发行团队",
        "开发商：示例开发团队",
        "客服电话：555-0101",
        "客服email：service@publisher.example",
        "产品名称：MM-三国战神之无双猛将",
        "MM版本号：V1.0"
    };
    public final void drawHelpScreen()
    {
        ScreenUtil.redrawScreen();
        // each page: x offset, image id
        int[][] pages =
        {
            {
                0, 49
            }
        };
        DrawUtil.addSprite(78, 400, 240, 0, 0, 800, 480, 2, 0, 1000);
        int xColumn = 0;

        if (scrollingLeft)
        {
            scrollOffset -= 200;

            // A slide stops on a multiple of 800, for example 0 to -800 after four frames. Both
            // flags are cleared, so the opposite-direction block below does not also run in the
            // same frame.
            if (scrollOffset % 800 == 0)
            {
                scrollingLeft = false;
                scrollingRight = false;

                if (scrollOffset == -pages[pages.length - 1][xColumn])
                {
                    scrollOffset = -pages[1][xColumn];
                }
            }
        }

        if (scrollingRight)
        {
            scrollOffset += 200;

            if (scrollOffset % 800 == 0)
            {
                scrollingLeft = false;
                scrollingRight = false;

                if (scrollOffset == -pages[xColumn][xColumn])
                {
                    scrollOffset = -pages[pages.length - 2][xColumn];
                }
            }
        }

        // Every page is queued every frame at its base x plus the shared shift, so all pages move
        // together.
        for (int i = 0; i < pages.length; i++)
        {
            DrawUtil.addSprite(pages[i][1], pages[i][xColumn] + scrollOffset, 0, 0, 0, 800, 480, 0, 0, 1100);
        }

        int[][] backRect =
        {
            {
                186, 11, 59, 58
            }
        };
        DrawUtil.addSpriteRegion(102, 750, 50, backRect[0], 2, 1200, 0);
    }

    public static void checkHelpTouch(int x, int y)
    {
        // Region 0 is the top-right back corner. Regions 1 and 2 are 100x60 areas at the bottom
        // left (x 100..200) and bottom right (x 600..700), both spanning y 385..445.
        int[][] rects =
            {
                {
                    700, 0, 100, 100
                },
                {
                    100, 385, 100, 60
                },
                {
                    600, 385, 100, 60
                }
            };
        GameState.selectedButton = ScreenUtil.findRect(rects, x, y);
    }

    public static void handleHelpClick(int x, int y)
    {
        int[][] rects =
            {
                {
                    700, 0, 100, 100
                },
                {
                    100, 385, 100, 60
                },
                {
                    600, 385, 100, 60
                }
            };
        // Cleared first, so a release on regions 1 and 2 or outside all regions still resets the
        // value stored by checkHelpTouch.
        GameState.selectedButton = -1;

        switch (ScreenUtil.findRect(rects, x, y))
        {
            case 0:
                GameState.setState((byte) 2);
                break;

            default:
                break;
        }
    }
}
