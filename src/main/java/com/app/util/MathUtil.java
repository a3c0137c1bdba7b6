/*
 * Shorthand that forwards to Distance.distance and returns the same truncated Euclidean distance.
 */
package com.app.util;

/** Small maths helpers. */
public final class MathUtil {
    private MathUtil() {
    }

    /** Euclidean distance between two points, rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        return Distance.distance(x1, y1, x2, y2);
    }
}
