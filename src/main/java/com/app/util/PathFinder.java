/*
 * Finds a shortest four-way route on an int grid by breadth-first search. Each cell is flattened
 * to one index, row * cols + col, where cols is the widest row. Every reachable cell records the
 * cell it was first reached from. The route is then rebuilt backwards from the goal. The grid
 * array is kept by reference, so later changes to it affect later searches.
 */
package com.app.util;

import com.app.math.PathNode;

import java.util.ArrayList;

/**
 * Shortest routes on the board grid (grid[row][col]). A cell holding -1 is walkable and any other
 * value blocks. Moves go to the four neighbours.
 */
public final class PathFinder {
    /**
     * Neighbour order is up, down, left, right; among routes of equal length it decides which one
     * is returned.
     */
    private static final int[] DR = {-1, 1, 0, 0};
    private static final int[] DC = {0, 0, -1, 1};

    private final int[][] grid;

    public PathFinder(int[][] grid) {
        this.grid = grid;
    }

    private boolean inside(int row, int col) {
        // Checks each row's own length, so ragged rows work; an empty grid fails here and findPath
        // returns null.
        return row >= 0 && row < grid.length && col >= 0 && col < grid[row].length;
    }

    /**
     * Breadth-first search from the start cell to the goal cell. Returns the route from the start
     * cell (included) to the goal, or null when the goal is off the grid, blocked or unreachable.
     * The start cell itself may be blocked (the unit stands on it).
     */
    public ArrayList<PathNode> findPath(int fromRow, int fromCol, int toRow, int toCol) {
        if (!inside(fromRow, fromCol) || !inside(toRow, toCol)) {
            return null;
        }
        // The blocked-goal check is skipped when start equals goal, so a unit asking for its own
        // cell gets a one-cell route.
        if ((fromRow != toRow || fromCol != toCol) && grid[toRow][toCol] != -1) {
            return null;
        }
        // The index uses the widest row so every cell's index is unique. Example: with 3 columns,
        // cell (1,2) is 5, and 5 / 3 = 1, 5 % 3 = 2 recover it.
        int cols = 0;
        for (int[] r : grid) {
            cols = Math.max(cols, r.length);
        }
        int size = grid.length * cols;
        int[] prev = new int[size];
        java.util.Arrays.fill(prev, -2);
        // The queue needs no wrap-around, because each cell is enqueued at most once.
        int[] queue = new int[size];
        int head = 0;
        int tail = 0;
        int start = fromRow * cols + fromCol;
        int goal = toRow * cols + toCol;
        prev[start] = -1;
        queue[tail++] = start;
        // Stops as soon as the goal is reached; breadth-first order means its first parent lies on
        // a shortest route.
        while (head < tail && prev[goal] == -2) {
            int cur = queue[head++];
            int r = cur / cols;
            int c = cur % cols;
            for (int d = 0; d < 4; d++) {
                int nr = r + DR[d];
                int nc = c + DC[d];
                // Only walkable cells are entered, so a blocked start cell is left but never
                // re-entered.
                if (!inside(nr, nc) || grid[nr][nc] != -1) {
                    continue;
                }
                int n = nr * cols + nc;
                if (prev[n] == -2) {
                    prev[n] = cur;
                    queue[tail++] = n;
                }
            }
        }
        if (prev[goal] == -2) {
            return null;
        }
        ArrayList<PathNode> route = new ArrayList<PathNode>();
        // Walks the parent links from the goal back to the start, inserting at the front so the
        // list runs start to goal.
        for (int cell = goal; cell != -1; cell = prev[cell]) {
            route.add(0, new PathNode(cell / cols, cell % cols));
        }
        return route;
    }
}
