/*
 * Android entry activity that starts the libGDX game and the payment library, and forwards its
 * pause, resume and destroy calls to PaymentLib. Code on the game thread reaches the UI through
 * the static instance. requestPayment posts a purchase job, and postEvent sends a numbered
 * message. Both are handled on the main looper, so PurchaseManager, finish and Toast run on the
 * main thread.
 */
package com.monster.game74;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.android.jr.payment.PaymentLib;
import com.app.game.GameApp;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.effects.GameState;
import com.game.store.PurchaseManager;

/** The start: hosts the game and hands the game's platform events to the main thread. */
public class MainActivity extends AndroidApplication {
	public static MainActivity instance;
	/** The gift pack being paid for, -1 when none. */
	public static int pendingPayment = -1;
	public static int cheatValue;

	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread;
	 * codes other than 101 and 103 are ignored.
	 */
	private final Handler events = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101:
					finish();
					break;
				case 103:
					GameState.cheatMode = true;
					Toast.makeText(MainActivity.this, R.string.cheat_done, Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initialize, so callers from the game find this activity through
		// instance.
		instance = this;
		// The SDK is set up before the game starts. onDestroy calls the SDK before super so it is
		// torn down while the activity still exists.
		PaymentLib.getInstance().initSDK(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new GameApp(), config);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PaymentLib.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PaymentLib.getInstance().onResume(this);
	}

	@Override
	protected void onDestroy() {
		PaymentLib.getInstance().onDestroy(this);
		super.onDestroy();
	}

	/** Called from the game thread once a pack is confirmed: it is paid for on the main thread. */
	public void requestPayment(int pack) {
		pendingPayment = pack;
		// Posted rather than run here, so the purchase starts on the main thread and not on the
		// calling game thread.
		events.post(() -> new PurchaseManager().purchase(pendingPayment));
	}

	/** Called from the game thread: 101 leaves the app, 103 tells that the activation is done. */
	public void postEvent(int event) {
		events.sendEmptyMessage(event);
	}
}
