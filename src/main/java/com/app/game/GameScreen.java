package com.app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class GameScreen implements Screen {
	private Stage stage = null;
	private BackgroundActor background;
	public static int frameRate = 30;
	Long frameStart;
	Long elapsed;
	/**
	 * Integer division, so 1000 / 30 gives a 33 ms budget per frame.
	 */
	int frameBudget = 1000 / frameRate;
	public static float scale = 1.0F;

	public GameScreen() {
		// Set when the screen is built, so code that reads GameScreen.scale earlier still sees
		// 1.0.
		scale = 0.75F;
		this.background = new BackgroundActor();
		this.stage = new Stage(800.0F, 480.0F);
		this.stage.a(this.background);
		Gdx.input.setInputProcessor(this.stage);
	}

	// Draws the stage, then sleeps for the rest of the frame budget
	@Override
	public final void a() {
		this.frameStart = System.currentTimeMillis();
		// 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared.
		Gdx.g.glClear(16384);
		this.stage.act(Gdx.graphics.getDeltaTime());
		this.stage.a();

		try {
			this.elapsed = System.currentTimeMillis() - this.frameStart;
			int sleepTime = (int) (this.frameBudget - this.elapsed);
			// Sleeps only when the frame finished early, because sleepTime is zero or negative
			// otherwise.
			if (this.elapsed < this.frameBudget) {
				Thread.sleep(sleepTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void b() {
	}

	@Override
	public final void c() {
	}

	@Override
	public final void d() {
	}

	@Override
	public final void e() {
	}

	@Override
	public final void f() {
	}
}
