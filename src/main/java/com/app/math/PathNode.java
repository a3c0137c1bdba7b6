/*
 * Immutable grid cell used in PathFinder routes; getX returns the row and getY the column, so
 * neither is a horizontal pixel coordinate.
 */
package com.app.math;

/** One cell of a route on the play grid: x is the row and y the column. */
public final class PathNode {
    private final int row;
    private final int col;

    public PathNode(int row, int col) {
        this.row = row;
        this.col = col;
    }

    /** The row of the cell. */
    public int getX() {
        return row;
    }

    /** The column of the cell. */
    public int getY() {
        return col;
    }
}
