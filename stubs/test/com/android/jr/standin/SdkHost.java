/*
 * The phone the SDK's calls run on, under Robolectric: an Activity with a mounted sdcard (the
 * SDK's files go under <ext>/.sdk.com.Joyreach/<pkg>), a signing certificate (getCertSign hashes
 * it; Robolectric's package has none) and a wifi connection; GameLib initialised on it. The main
 * thread is the caller's: waitFor runs its looper, answerDialog taps a button of the SDK's dialog.
 */
package com.android.jr.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.android.jr.gamelib.GameLib;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public final class SdkHost {

	/** the signing certificate's bytes (any DER-like bytes do: the SDK only hashes them) */
	public static final String CERT_HEX = "3082016a30820113a003020102020101300d06092a864886f70d0101050500";

	private SdkHost() {
	}

	/** An Activity on a prepared phone, with GameLib initialised afresh on it. */
	public static Activity start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature(CERT_HEX) };
		shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		// GameLib and its copier are process-wide; earlier runs in this JVM leave them set
		ReflectionHelpers.setStaticField(GameLib.class, "initialized", false);
		ReflectionHelpers.setStaticField(GameLib.class, "instance", null);
		GameLib.getInstance().initSDK(activity);
		return activity;
	}

	/** Runs the main looper until cond holds (20 s at most). */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Waits for the SDK's next question (a showing AlertDialog, not a progress spinner), taps its
	 * positive or negative button and returns its title and message.
	 */
	public static String answerDialog(boolean positive) throws InterruptedException {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> (found[0] = question()) != null);
		AlertDialog d = found[0];
		String text = shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
		d.getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		return text;
	}

	private static AlertDialog question() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				return (AlertDialog) d;
			}
		}
		return null;
	}
}
