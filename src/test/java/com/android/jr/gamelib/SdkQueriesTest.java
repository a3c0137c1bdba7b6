/*
 * Checks that GameLib's query methods answer from the installed package of the started activity.
 * It covers terminal info as JSON, version code and name, package name, certificate hash and the
 * external resource folder.
 */
package com.android.jr.gamelib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import com.android.jr.standin.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Terminal info, version code and name, package name, cert sign and resource path. */
@RunWith(RobolectricTestRunner.class)
public class SdkQueriesTest {

	@Test
	public void queriesAnswerFromTheInstalledPackage() throws Exception {
		Activity activity = SdkHost.start();
		GameLib lib = GameLib.getInstance();

		JSONObject terminal = new JSONObject(lib.getTerminalInfo().toJson());
		assertEquals(3, terminal.getInt("networkType")); // wifi
		assertEquals(1, terminal.getInt("versionCode"));
		assertEquals(1, lib.getVersionCode(activity));
		assertEquals("1.0", lib.getVersionName(activity));
		assertEquals("com.monster.game74", lib.getPackageName(activity));
		assertEquals("4939ee6ec4ec925022e63a78d7e77773", lib.getCertSign(activity)); // MD5 of SdkHost.CERT_HEX's bytes
		// The resource path is the external storage root, then a folder named with the package
		// name, then res.
		assertEquals(Environment.getExternalStorageDirectory() + "/.sdk.com.Joyreach/com.monster.game74/res",
				lib.getResourcePath(activity));
	}
}
