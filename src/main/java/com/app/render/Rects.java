/*
 * Holds one shared static two-dimensional int table, null until some code assigns it.
 */
package com.app.render;

public final class Rects {

    public static int[][] enemyStats;
}
