/*
 * Screen angle and distance helpers: direction flips y to return whole compass-style degrees,
 * angleBetween keeps screen y for cos/sin movement, and distanceBetween measures two units through
 * Distance.
 */
package com.app.util;

import com.app.entity.Unit;

/** Angles and distances on the screen, where y grows downwards. */
public final class Geometry {
    private Geometry() {
    }

    /**
     * Direction from (x1, y1) to (x2, y2) in whole degrees in [0, 360), counter-clockwise with y
     * pointing up: 0 = right, 90 = up, 180 = left, 270 = down.
     */
    public static int direction(int x1, int y1, int x2, int y2) {
        // Example: from (0,0) to (0,10), which is below on screen, atan2(-10, 0) gives -90
        // degrees, and the next line maps that to 270.
        int deg = (int) Math.round(Math.toDegrees(Math.atan2(y1 - y2, x2 - x1)));
        return ((deg % 360) + 360) % 360;
    }

    /** Angle in radians from (x1, y1) to (x2, y2) in screen coordinates, for cos/sin steps. */
    public static double angleBetween(int x1, int y1, int x2, int y2) {
        // y is not flipped here, so a target below gives +π/2 and a sin step moves down the
        // screen.
        return Math.atan2(y2 - y1, x2 - x1);
    }

    /** Pixel distance between the positions of two units. */
    public static int distanceBetween(Unit a, Unit b) {
        return Distance.distance(a.posX, a.posY, b.posX, b.posY);
    }
}
