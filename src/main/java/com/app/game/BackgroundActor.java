/*
 * A stage actor that hands all of its drawing to a GameState.
 */
package com.app.game;

import com.game.effects.GameState;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BackgroundActor extends Actor {
	public static SpriteBatch batch;
	GameState hud = new GameState();

	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		// The cast assumes the stage draws with a SpriteBatch.
		batch = (SpriteBatch) spriteBatch;
		this.hud.draw(spriteBatch);
	}
}
