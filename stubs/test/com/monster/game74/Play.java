package com.monster.game74;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.jr.standin.JrServerStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launcher: starts MainActivity under Robolectric (the Android host) and runs the main looper,
 * the Android UI thread, until the game's window closes or the app finishes. The SDK's server
 * stand-in answers on this machine meanwhile.
 * Run with: xvfb-run -a mvn -q test -Dtest=Play
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		JrServerStandIn.start();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		while (ShadowAndroidApplication.running() && !app.get().isFinishing()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			startRequested(app.get());
			Thread.sleep(16);
		}
		app.pause().stop().destroy();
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
