/*
 * Mutable image index, used by identity as a SpriteCache map key.
 */
package com.game.sprite;

public final class ImageRef {
    public int index;
}
