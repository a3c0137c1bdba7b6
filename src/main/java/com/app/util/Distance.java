/*
 * Integer distance helpers for pixel coordinates; differences are squared in long so the products
 * never overflow int.
 */
package com.app.util;

/** Pixel distances between points. */
public final class Distance {
    private Distance() {
    }

    /** Euclidean distance between (x1, y1) and (x2, y2), rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        // Example: (0,0) to (3,4) gives 5; (0,0) to (1,1) gives the square root of 2, truncated to
        // 1.
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /** True when (x, y) lies within r pixels of the centre (cx, cy). */
    public static boolean withinRange(int x, int y, int cx, int cy, int r) {
        long dx = x - cx;
        long dy = y - cy;
        // Compares squared lengths, so no root is taken; a point exactly r away counts as inside.
        return dx * dx + dy * dy <= (long) r * r;
    }
}
