/*
 * Two static, process-wide flags with no locking; the private constructor means the class is never
 * instantiated.
 */
package com.game.effects;

/**
 * Movement held without a pointer on the stick (for example by keys). While either flag is set,
 * releasing the stick does not stop the tank.
 */
public final class TouchInput {
    public static boolean primaryHeld;
    public static boolean secondaryHeld;

    private TouchInput() {
    }
}
