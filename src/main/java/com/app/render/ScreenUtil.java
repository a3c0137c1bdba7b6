/*
 * Finds which listed rectangle contains a point, and queues a full background at the camera
 * position.
 */
package com.app.render;

public final class ScreenUtil {

    //x y w h
    public final static int findRect(int[][] rects, int px, int py) {
        // The first match wins. Right and bottom edges are excluded, so a rect at x 10 with w 30
        // takes px 39 but not 40. An empty list gives -1.
        for (int i = 0; i < rects.length; i++) {
            if (px >= rects[i][0] * 1.0f && px < rects[i][0] * 1.0f + rects[i][2] * 1.0f
                    && py >= rects[i][1] * 1.0f && py < rects[i][1] * 1.0f + rects[i][3] * 1.0f) {
                return i;
            }
        }
        return -1;
    }

    public static final void redrawScreen() {
        DrawUtil.addBackground(SceneDrawer.cameraX, SceneDrawer.cameraY);
    }
}
