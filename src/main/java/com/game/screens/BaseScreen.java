/*
 * Abstract base for the screen classes that implements GameTables and holds two static coordinate
 * tables: three two-value point pairs and nine four-value rectangles.
 */
package com.game.screens;

import com.game.effects.GameTables;

public abstract class BaseScreen implements GameTables
{
	static int[][] anchorPoints = {
        { 533, 353 },
        { 707, 292 },
        { 598, 278 }
    };

    static int[][] hotspotRects = {
        { 15, 15, 323, 196 },
        { 34, 219, 314, 231 },
        { 340, 10, 122, 121 },
        { 467, 2, 269, 265 },
        { 401, 284, 97, 97 },
        { 524, 295, 79, 80 },
        { 638, 298, 43, 37 },
        { 684, 298, 51, 37 },
        { 637, 356, 51, 37 }
    };
}
