/*
 * Static asset helpers: openAsset reads a path from the app's internal files through libGDX, and
 * mapDir is a shared folder prefix for map files.
 */
package com.app.render;

import com.badlogic.gdx.Gdx;

import java.io.InputStream;

/** Opens bundled assets. */
public final class AssetLoader {
    /** Folder of the current chapter's map files, ending with '/'. */
    public static String mapDir = "mapdata/1/";

    private AssetLoader() {
    }

    public static InputStream openAsset(String path) {
        return Gdx.files.internal(path).read();
    }
}
