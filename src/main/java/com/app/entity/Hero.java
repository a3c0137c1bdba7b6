/*
 * Holds the play screen; initialize puts the unit at (100, 400) with the hero frame table and
 * action 9.
 */
package com.app.entity;

import com.game.effects.PlayScreen;

public final class Hero extends Unit {
	PlayScreen game;

	public Hero(PlayScreen game) {
		this.game = game;
	}

	public final void initialize() {
		this.walkFrames = Frames.heroActions;
		posX = 100;
		posY = 400;
		this.actionId = 9;
		setAction(9);

	}

}
