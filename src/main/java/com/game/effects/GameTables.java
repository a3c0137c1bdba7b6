package com.game.effects;

/** Shared timing tables. */
public interface GameTables {
    /** Cooldown lengths per button slot; [0] is the player's fire interval. */
    int[] fireIntervals = GameState.cooldownMax;
}
