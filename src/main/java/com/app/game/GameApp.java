package com.app.game;

import com.app.render.SceneDrawer;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.game.sprite.SpriteCache;

import java.util.Vector;

public final class GameApp extends Game {
	public static ShapeRenderer shapes;
	public static SpriteBatch batch;
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	public static float screenWidth = 800.0F;
	public static float screenHeight = 480.0F;
	GameScreen gameScreen;
	private OrthographicCamera camera;
	public Vector<int[]> points = new Vector();

	// Reads the screen size, creates the renderers and shows the game screen
	@Override
	public final void create() {
		// Read first, because the scale factors below divide these sizes by the 800x480 design
		// size.
		screenWidth = (float)Gdx.graphics.getWidth();
		screenHeight = (float)Gdx.graphics.getHeight();
		batch = new SpriteBatch();
		this.gameScreen = new GameScreen();
		this.setScreen(this.gameScreen);
		shapes = new ShapeRenderer();
		// A 1600x960 screen gives scaleX 2.0 and scaleY 2.0, and an 800x480 screen gives 1.0.
		scaleX = screenWidth / 800.0F;
		scaleY = screenHeight / 480.0F;
		this.camera = new OrthographicCamera(1, screenHeight / screenWidth);
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
	}

	// Renders the game screen each frame
	@Override
	public final void render() {
		this.gameScreen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public final void dispose() {
		// The cached textures belong to this GL context; a new start loads its own.
		SceneDrawer.disposeTextures();
		SpriteCache.disposeAll();
	}

	@Override
	public final void resize(int width, int height) {
		this.gameScreen.resize(width, height);
	}
}
