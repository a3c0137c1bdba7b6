package com.monster.game74;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.jr.standin.JrServerStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launcher: starts MainActivity under Robolectric (the Android host) and runs the main looper,
 * the Android UI thread, until the game's window closes or the app finishes. The SDK's server
 * stand-in answers on this machine meanwhile. The app's files and databases are kept in the
 * project's appdata folder between starts, as a phone keeps them until the app is uninstalled.
 * Run with: xvfb-run -a mvn -q test -Dtest=Play
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		JrServerStandIn.start();
		keepData();
		// Unlike Android, the calling activity is not paused, and the started activity's
		// controller is dropped, so that activity never pauses, stops or is destroyed.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		while (ShadowAndroidApplication.running() && !app.get().isFinishing()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			startRequested(app.get());
			Thread.sleep(16);
		}
		app.pause().stop().destroy();
	}

	/** Links the app's files and databases folders to the kept ones before the app starts. */
	static void keepData() throws IOException {
		File dataDir = RuntimeEnvironment.getApplication().getDataDir();
		for (String name : new String[] {"files", "databases"}) {
			Path kept = Files.createDirectories(Paths.get("appdata", name)).toAbsolutePath();
			Path dir = dataDir.toPath().resolve(name);
			Files.deleteIfExists(dir);
			Files.createSymbolicLink(dir, kept);
		}
	}

	/** Plays the system's part: starts an activity the app asked for (the SDK's pay screen). */
	static void startRequested(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next != null) {
			Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup();
		}
	}
}
