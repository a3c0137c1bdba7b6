/*
 * Draws a fixed credits screen and maps touches on it to a back corner and a 3x3 grid that hides a
 * tap sequence. drawCopyrightScreen queues a background, a panel and the back button.
 * checkCopyrightTouch records the region under the touch in GameState.selectedButton.
 * processCheatInput clears that value, returns to state 2 from the back corner, and otherwise
 * moves the static cheatIndex through cheatCode. Finishing the sequence saves a slot flag, sets
 * money to 999999 and raises every pay item entry at zero or below to 1, writing each new value
 * through GameState.putValue.
 */
package com.game.screens;

import com.game.effects.GameState;
import com.app.render.DrawUtil;
import com.app.render.ScreenUtil;
import com.game.store.SaveManager;

public final class CopyrightScreen extends BaseScreen
{
    String[] copyrightLines =
    {
        "游戏名称: 合体果蔬大战僵尸",
        "发行商：示例开发团队",
        "示例开发团队为",
        "合体果蔬大战僵尸游戏的软件著作权人",
        "示例开发团队在中国",
        "大陆从事本游戏的商业运营",
        "示例开发团队同时负责处",
        "理本游戏运营的相关客户服务及技术支持",
        "客服电话：555-0100",
        "客服邮箱：support@studio.example"
    };
    /**
     * Static, so it never reads the instance text lines above. backRect is a one-row table because
     * addSpriteRegion takes a single four-value source region. The same region of image 102 serves
     * as the back button in HelpScreen and OptionsScreen.
     */
    public static void drawCopyrightScreen()
    {
        ScreenUtil.redrawScreen();
        int[][] backRect =
        {
            {
                186, 11, 59, 58
            }
        };
        DrawUtil.addSprite(78, 400, 240, 0, 0, 800, 480, 2, 0, 1000);
        DrawUtil.addSprite(0, 400, 240, 0, 0, 503, 375, 2, 0, 1200);
        DrawUtil.addSpriteRegion(102, 750, 50, backRect[0], 2, 1100, 0);
    }
    /**
     * Static progress through cheatCode. It is shared by all instances and survives leaving and
     * re-entering the screen, and only processCheatInput changes it.
     */
    public static int cheatIndex = 0;
    /**
     * Uses the same ten regions as processCheatInput, so the stored index means the same thing in
     * both methods.
     */
    public static void checkCopyrightTouch(int x, int y)
    {
        // Region 0 is the top-right corner (x 700..800, y 0..100). Regions 1 to 9 form a 3x3 grid
        // of 160-pixel cells over x 0..480 and y 0..480, numbered row by row, so a tap at (170,
        // 330) falls in row 3, column 2, which is region 8.
        int[][] rects =
            {
                {
                    700, 0, 100, 100
                },
                {
                    0, 0, 160, 160
                },
                {
                    160, 0, 160, 160
                },
                {
                    320, 0, 160, 160
                },
                {
                    0, 160, 160, 160
                },
                {
                    160, 160, 160, 160
                },
                {
                    320, 160, 160, 160
                },
                {
                    0, 320, 160, 160
                },
                {
                    160, 320, 160, 160
                },
                {
                    320, 320, 160, 160
                }
            };
        GameState.selectedButton = ScreenUtil.findRect(rects, x, y);
    }

    /**
     * Acts on a touch: it leaves the screen through region 0 or feeds a grid cell number into the
     * sequence.
     */
    public static void processCheatInput(int x, int y)
    {
        int[][] rects =
            {
                {
                    700, 0, 100, 100
                },
                {
                    0, 0, 160, 160
                },
                {
                    160, 0, 160, 160
                },
                {
                    320, 0, 160, 160
                },
                {
                    0, 160, 160, 160
                },
                {
                    160, 160, 160, 160
                },
                {
                    320, 160, 160, 160
                },
                {
                    0, 320, 160, 160
                },
                {
                    160, 320, 160, 160
                },
                {
                    320, 320, 160, 160
                }
            };
        // Tapping the grid cells in this order unlocks all pay items and sets the money
        int[] cheatCode = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        // Cleared before the hit test, so the value set by checkCopyrightTouch never outlives this
        // call, even when nothing is hit.
        GameState.selectedButton = -1;
        int hit = ScreenUtil.findRect(rects, x, y);
        switch (hit)
        {
            case 0:
                // The back corner restarts the sequence only while it is incomplete. A finished
                // sequence stays at cheatCode.length, and the grid branch skips it, so the reward
                // cannot fire a second time.
                GameState.setState((byte) 2);

                if (cheatIndex < cheatCode.length)
                {
                    cheatIndex = 0;
                }

                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Only a tap on the next expected cell advances cheatIndex. A wrong cell leaves it
                // where it is. The loop repeats one comparison and breaks on the first match, so
                // each tap advances by at most one step.
                if (cheatIndex < cheatCode.length)
                {
                    for (int i = 0; i < cheatCode.length; i++)
                    {
                        if (cheatCode[cheatIndex] == hit)
                        {
                            if (cheatIndex < cheatCode.length)
                            {
                                cheatIndex++;

                                // True only on the tap that brings cheatIndex up to the full
                                // length. shownMoney is set along with money so that the shown and
                                // stored figures agree at once.
                                if (cheatIndex == cheatCode.length)
                                {
                                    GameState.postEvent(103);
                                    SaveManager.saveSlots[0] = 1;
                                    SaveManager.saveGame();
                                    GameState.instance.shownMoney = 999999;
                                    GameState.money = 999999;
                                    GameState.putValue("Money", "" + GameState.money);

                                    for (int m = 0; m < GameState.payItems.length; m++)
                                    {
                                        for (int j = 0; j < GameState.payItems[m].length; j++)
                                        {
                                            // Only entries at zero or below are raised and
                                            // written. Each key joins m and j with no separator,
                                            // so m=2, j=3 writes "isPayItem23" with value "1".
                                            if (GameState.payItems[m][j] <= 0)
                                            {
                                                GameState.payItems[m][j] = 1;
                                                GameState.putValue("isPayItem" + m + j, "" + GameState.payItems[m][j]);
                                            }
                                        }
                                    }
                                }
                            }

                            break;
                        }
                    }
                }

            // Grid cases fall through to here, and this case only breaks.
            default:
                break;
        }
    }
}
