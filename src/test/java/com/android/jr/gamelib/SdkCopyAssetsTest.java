/*
 * Runs GameLib.copyAssets on a started activity, collecting each (code, progress) callback, and
 * waits until the last event is no longer a 0x56 progress event. It then checks two progress steps
 * and a final 0x52. It also checks that the copies under the resource path are byte-equal to the
 * assets and that the asset version was stored.
 */
package com.android.jr.gamelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.jr.standin.SdkHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** copyAssets copies what assets/res/reslist lists to external storage, with progress and done events. */
@RunWith(RobolectricTestRunner.class)
public class SdkCopyAssetsTest {

	@Test
	public void copiesReslistWithProgressThenDone() throws Exception {
		Activity activity = SdkHost.start();
		List<int[]> events = new ArrayList<int[]>();

		GameLib.getInstance().copyAssets(activity, (code, progress) -> events.add(new int[] { code, progress }));
		// Waiting on the last event's code, not on a count, ends the wait at the first
		// non-progress event.
		SdkHost.waitFor(() -> !events.isEmpty() && events.get(events.size() - 1)[0] != 0x56);

		// readme.txt (82 bytes) then version.txt (14): 82 * 100 / 96 = 85
		assertArrayEquals(new int[] { 0x56, 85 }, events.get(0));
		// Progress reaches 100 after version.txt: (82 + 14) * 100 / 96.
		assertArrayEquals(new int[] { 0x56, 100 }, events.get(1));
		assertArrayEquals(new int[] { 0x52, 100 }, events.get(2));
		File res = new File(GameLib.getInstance().getResourcePath(activity));
		for (String name : new String[] { "readme.txt", "version.txt" }) {
			byte[] asset = activity.getAssets().open("res/" + name).readAllBytes();
			assertArrayEquals(asset, Files.readAllBytes(new File(res, name).toPath()));
		}
		// The copy records version 1 under asset_version_key; the default 0 would show nothing was
		// stored.
		assertEquals(1, activity.getSharedPreferences("asset_sharedpreferences", 0).getInt("asset_version_key", 0));
	}
}
