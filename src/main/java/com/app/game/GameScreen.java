/*
 * Sets the shared scale to 0.75 and builds an 800 × 480 stretched stage holding the background
 * actor, which also receives input. Each render clears the screen, acts, draws, then sleeps out
 * the rest of the frame budget.
 */
package com.app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public final class GameScreen implements Screen {
	private Stage stage = null;
	private BackgroundActor background;
	public static int frameRate = 30;
	Long frameStart;
	Long elapsed;
	/**
	 * Computed once as 1000 / 30 = 33 ms by integer division, so a later change to frameRate does
	 * not affect it.
	 */
	int frameBudget = 1000 / frameRate;
	public static float scale = 1.0F;

	public GameScreen() {
		// Enemy reads this scale in its field initialisers, so this constructor must run before
		// any enemy is built.
		scale = 0.75F;
		this.background = new BackgroundActor();
		this.stage = new Stage(new StretchViewport(800.0F, 480.0F));
		this.stage.addActor(this.background);
		Gdx.input.setInputProcessor(this.stage);
	}

	// Draws the stage, then sleeps for the rest of the frame budget
	@Override
	public final void render(float delta) {
		this.frameStart = System.currentTimeMillis();
		// Only the colour buffer is cleared.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.stage.act(Gdx.graphics.getDeltaTime());
		this.stage.draw();

		try {
			this.elapsed = System.currentTimeMillis() - this.frameStart;
			// For example, a 20 ms frame sleeps for 13 ms.
			int sleepTime = (int) (this.frameBudget - this.elapsed);
			if (this.elapsed < this.frameBudget) {
				Thread.sleep(sleepTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void show() {
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final void resize(int width, int height) {
		this.stage.getViewport().update(width, height, true);
	}
}
