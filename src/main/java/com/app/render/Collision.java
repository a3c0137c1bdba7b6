/*
 * Tests whether two axis-aligned rectangles, each given as x, y, width, height, overlap; edges
 * that only touch count, so x1 0 with w1 10 meets x2 10.
 */
package com.app.render;

public final class Collision {

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1,
            int x2, int y2, int w2, int h2) {
        return x1 <= x2 + w2
                && x2 <= x1 + w1
                && y1 <= y2 + h2
                && y2 <= y1 + h1;
    }
}
