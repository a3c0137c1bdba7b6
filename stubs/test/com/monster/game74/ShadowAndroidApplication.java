package com.monster.game74;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the phone's GL device. Robolectric has no GL surface, so the listener that
 * AndroidApplication.initialize would run on the phone runs on libGDX's desktop backend, in an
 * 800x480 window on its own thread (the GL thread); the Activity's lifecycle stays Android's.
 */
@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity {
	@RealObject
	private AndroidApplication real;
	private static volatile Thread glThread;

	/**
	 * Ignores config, unlike libGDX's AndroidApplication, which builds its GL view from it.
	 */
	@Implementation
	protected void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		Lwjgl3ApplicationConfiguration window = new Lwjgl3ApplicationConfiguration();
		window.setWindowedMode(800, 480);
		window.setTitle(String.valueOf(real.getTitle()));
		glThread = new Thread(() -> new Lwjgl3Application(listener, window), "GL");
		glThread.start();
	}

	/** True while the game's window is open. */
	public static boolean running() {
		return glThread != null && glThread.isAlive();
	}

	/**
	 * Only Activity's callback runs, so the listener gets no lifecycle pause or resume, unlike
	 * libGDX's.
	 */
	@Implementation
	protected void onResume() {
		Shadow.directlyOn(real, Activity.class, "onResume");
	}

	@Implementation
	protected void onPause() {
		Shadow.directlyOn(real, Activity.class, "onPause");
	}

	@Implementation
	protected void onDestroy() {
		Shadow.directlyOn(real, Activity.class, "onDestroy");
		if (running()) {
			Gdx.app.exit();
			try {
				glThread.join(10000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
