/*
 * Test helper that resets the statics a new process would start with, starts MainActivity and
 * waits for the title screen. await pumps the main looper until a condition holds. onGl, tap and
 * pixel go through it to run work on the libGDX thread and wait for its result. close drives the
 * activity through pause, stop and destroy, and try-with-resources calls it at the end of each
 * test.
 */
package com.monster.game74;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.jr.gamelib.GameLib;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.game.effects.GameState;
import com.game.store.SaveManager;

import java.util.Arrays;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity as the launcher does and works on the game's GL thread. */
final class GameRun implements AutoCloseable {
	/**
	 * Controller of the running activity; tests take the activity and lifecycle calls from it.
	 */
	final ActivityController<MainActivity> app;

	GameRun() {
		// A new process would start with these: the sandbox keeps statics between tests.
		GameState.instance = null;
		GameState.screenState = 0; // the new GameState sets 2 once it has loaded
		GameState.animTick = 0;
		Arrays.fill(SaveManager.saveSlots, (byte) -1);
		MainActivity.pendingPayment = -1;
		// Clearing the flag makes the new activity's initSDK set up the SDK again.
		ReflectionHelpers.setStaticField(GameLib.class, "initialized", false);
		app = Robolectric.buildActivity(MainActivity.class).setup();
		// The title is ready once a GameState exists and screenState is 2.
		await(() -> GameState.instance != null && GameState.screenState == 2);
	}

	/** Runs the main looper until the condition holds. */
	void await(BooleanSupplier condition) {
		// Fails after 30 s. Each pass idles the main looper, calls Play.startRequested and sleeps
		// 10 ms, so work posted to the main thread gets run.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Play.startRequested(app.get());
				Thread.sleep(10);
			} catch (InterruptedException | ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs a job on the GL thread and returns its result. */
	<T> T onGl(Callable<T> job) {
		FutureTask<T> task = new FutureTask<>(job);
		// postRunnable queues the task for the GL thread; await keeps pumping the main looper
		// until it has run.
		Gdx.app.postRunnable(task);
		await(task::isDone);
		try {
			// get rethrows any failure inside the job, which becomes an AssertionError here.
			return task.get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A tap in 800x480 design coordinates, y down. */
	void tap(int x, int y) {
		onGl(() -> {
			GameState.instance.touchDown(x, y);
			GameState.instance.touchUp(x, y);
			return null;
		});
	}

	/** Renders one frame and reads the colour (RGBA8888) at a design point, y down. */
	int pixel(int x, int y) {
		return onGl(() -> {
			// Rendering first makes the framebuffer hold a frame drawn now.
			Gdx.app.getApplicationListener().render();
			// Scales design to back-buffer pixels with y flipped, since framebuffer rows count
			// from the bottom: on 1600x960, (700, 300) reads (1400, (479 - 300) * 960 / 480 =
			// 358).
			Pixmap p = Pixmap.createFromFrameBuffer(x * Gdx.graphics.getBackBufferWidth() / 800,
					(479 - y) * Gdx.graphics.getBackBufferHeight() / 480, 1, 1);
			int colour = p.getPixel(0, 0);
			p.dispose();
			return colour;
		});
	}

	@Override
	public void close() {
		app.pause().stop().destroy();
	}
}
