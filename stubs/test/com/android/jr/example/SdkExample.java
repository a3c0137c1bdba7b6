/*
 * One short run of the SDK's calls for callers, under Robolectric with the stand-ins
 * (server, cipher, patcher, SdkHost's phone). Prints each event and result.
 *   xvfb-run -a mvn -q test -Dtest=SdkExample
 * The caller hands the library its own PlatformRecharge and PlatformUserCenter; the two below
 * play a third-party pay SDK and account system.
 */
package com.android.jr.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.jr.gamelib.GameLib;
import com.android.jr.gamelib.JniGameLib;
import com.android.jr.gamelib.thirdpart.recharge.PlatformRecharge;
import com.android.jr.gamelib.thirdpart.recharge.RechargeParm;
import com.android.jr.gamelib.thirdpart.update.UpdateCenterV1;
import com.android.jr.gamelib.thirdpart.update.UpdateCenterV2;
import com.android.jr.gamelib.thirdpart.usercenter.PlatformUserCenter;
import com.android.jr.standin.JrServerStandIn;
import com.android.jr.standin.SdkHost;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	/** The caller's recharge: its pay SDK approves what the player's wallet (fen) covers. */
	public static class ExampleRecharge extends PlatformRecharge {
		public int wallet = 10000;

		public ExampleRecharge(Context context) {
			super(context);
		}

		@Override
		public byte getPayType() {
			return 3;
		}

		@Override
		public byte getMoneyType() {
			return 1;
		}

		@Override
		protected void doRecharge(Context context, RechargeParm parm, String payOrderId, Map customParm) {
			boolean paid = parm.getRechargeAmount() <= wallet;
			if (paid) {
				wallet -= parm.getRechargeAmount();
			}
			customParm.put("payOrderId", payOrderId);
			new Handler(Looper.getMainLooper()).post(() -> onRechargeReuslt(paid, customParm));
		}
	}

	/** The caller's account system: one account, a float icon, a user-center page. */
	public static class ExampleUserCenter extends PlatformUserCenter {
		public final List<String> actions = new ArrayList<String>();
		public String user;

		@Override
		public int getPlatformCode() {
			return 7;
		}

		@Override
		protected void doLogin(Context context, Map<String, String> request) {
			boolean ok = "player1".equals(request.get("user")) && "secret".equals(request.get("password"));
			user = ok ? "player1" : null;
			Map<String, String> ret = new HashMap<String, String>();
			ret.put("nick", "Tank Ace");
			new Handler(Looper.getMainLooper()).post(() -> onLoginReuslt(ok, "u-1001", "token-1001", "key-1001", ret));
		}

		@Override
		protected boolean doOpenUserCenter(Context context, Map<String, String> params) {
			return actions.add("user center of " + user);
		}

		@Override
		protected boolean doLogout(Context context, Map<String, String> params) {
			actions.add("logout " + user);
			user = null;
			return true;
		}

		@Override
		protected boolean doShowFloatIcon(Context context, Map<String, String> params) {
			return actions.add("float icon shown");
		}

		@Override
		protected boolean doHideFloatIcon(Context context, Map<String, String> params) {
			return actions.add("float icon hidden");
		}
	}

	/** a recharge of amount fen for product 1 */
	public static RechargeParm rechargeParm(String orderId, int amount) {
		RechargeParm p = new RechargeParm();
		p.setAppOrderId(orderId);
		p.setAppUserId("player1");
		p.setThirdUserId("u-1001");
		p.setThirdUserToken("token-1001");
		p.setProductId(1);
		p.setProductName("Gold");
		p.setRechargeAmount(amount);
		p.setSign("");
		p.setPayDesc(amount / 100 + " yuan of gold");
		return p;
	}

	private final List<String> events = new ArrayList<String>();

	private void print(String line) {
		System.out.println("[SdkExample] " + line);
		events.add(line);
	}

	private boolean has(String prefix) {
		for (String e : events) {
			if (e.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void run() throws Exception {
		JrServerStandIn server = JrServerStandIn.start();
		try {
			Activity activity = SdkHost.start();
			GameLib lib = GameLib.getInstance();

			// queries
			print("terminal info " + lib.getTerminalInfo().toJson());
			print("version " + lib.getVersionCode(activity) + " / " + lib.getVersionName(activity) + ", package "
					+ lib.getPackageName(activity));
			print("cert sign " + lib.getCertSign(activity) + ", resource path " + lib.getResourcePath(activity));

			// copyAssets
			lib.copyAssets(activity, (code, progress) -> print("copyAssets event 0x" + Integer.toHexString(code)
					+ " progress " + progress));
			SdkHost.waitFor(() -> has("copyAssets event 0x52") || has("copyAssets event 0x51"));

			// checkUpdate: nothing on offer (V1), then a patch to version 2 (V2)
			lib.setPlatformUpdate(activity, new UpdateCenterV1());
			lib.checkUpdate(activity, false, e -> print("update event " + e));
			SdkHost.waitFor(() -> has("update event"));
			byte[] installed = Files.readAllBytes(Paths.get(activity.getApplicationInfo().sourceDir));
			byte[] next = installed.clone();
			next[next.length / 3] ^= 1;
			server.offerUpdate(installed, next, 2, 2);
			lib.setPlatformUpdate(activity, new UpdateCenterV2());
			lib.checkUpdate(activity, false, e -> print("update event " + e));
			print("asked: " + SdkHost.answerDialog(true));
			SdkHost.waitFor(() -> has("update event 19") || has("update event 17"));
			print("downloaded " + server.received.stream().filter(o -> o instanceof String).toList());
			Intent install = shadowOf(activity).getNextStartedActivity();
			print("install intent " + install.getData() + " " + install.getType());

			// recharge through the caller's PlatformRecharge
			lib.setPlatformRecharge(activity, new ExampleRecharge(activity));
			lib.recharge(activity, rechargeParm("R1", 3000), (e, r) -> print("recharge event " + e + " "
					+ (r == null ? null : r.getAppOrderId() + " " + r.getCustomRet())));
			SdkHost.waitFor(() -> has("recharge event"));
			lib.recharge(activity, rechargeParm("R2", 20000), (e, r) -> print("recharge event " + e + " (wallet short)"));
			SdkHost.waitFor(() -> has("recharge event 65"));

			// login, user center, float icon, logout through the caller's PlatformUserCenter
			ExampleUserCenter users = new ExampleUserCenter();
			lib.setPlatformUserCenter(activity, users);
			Map<String, String> login = new HashMap<String, String>();
			login.put("user", "player1");
			login.put("password", "secret");
			lib.login(activity, login, (e, r) -> print("login event " + e + " " + r.getThirdUserId() + " "
					+ r.getCustomRet()));
			SdkHost.waitFor(() -> has("login event"));
			lib.userCenter(activity, null);
			lib.showFloatIcon(activity, null);
			lib.hideFloatIcon(activity, null);
			lib.logout(activity, null);
			print("user center actions " + users.actions + ", platform " + lib.getLoginPlatformType());

			// JniGameLib: the Java side inits it on the main thread; a native thread starts and polls
			JniGameLib.getInstance().init(activity);
			Thread nativeSide = new Thread(() -> {
				JniGameLib jni = JniGameLib.getInstance();
				print("jni package " + jni.getPackageName() + ", version " + jni.getVersionCode() + ", res "
						+ jni.getResourcePath());
				jni.copyAssets();
				while (jni.getCopyAssetsStatus() == 0x50) {
					Thread.yield();
				}
				print("jni copyAssets status 0x" + Integer.toHexString(jni.getCopyAssetsStatus()));
				jni.login("{\"user\":\"player1\",\"password\":\"secret\"}");
				while (jni.getLoginStatus() == 0x20) {
					Thread.yield();
				}
				print("jni login status 0x" + Integer.toHexString(jni.getLoginStatus()) + " " + jni.getLoginResult());
				try {
					jni.recharge(rechargeParm("R3", 1000).toJson());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				while (jni.getRechargeStatus() == 0x40) {
					Thread.yield();
				}
				print("jni recharge status 0x" + Integer.toHexString(jni.getRechargeStatus()) + " "
						+ jni.getRechargeResult());
			});
			nativeSide.start();
			SdkHost.waitFor(() -> !nativeSide.isAlive());
		} finally {
			server.stop();
		}
	}
}
