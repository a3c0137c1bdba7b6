/*
 * Runs GameLib.checkUpdate with UpdateCenterV1 or V2 against a JrServerStandIn that offers a
 * version built from a small fake installed apk. Each test sets what the server offers, starts the
 * check, answers the SDK's dialogs through SdkHost, and waits for the first listener code. The
 * code is 19 when an apk is handed to the installer, 18 when nothing is offered, and 17 after a
 * failed forced download. Tests then check which files were fetched, the install intent's apk
 * bytes, leftover spinners and the update folder.
 */
package com.android.jr.gamelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.android.jr.gamelib.network.messages.GetPatchUpdateReq;
import com.android.jr.gamelib.thirdpart.update.PlatformUpdate;
import com.android.jr.gamelib.thirdpart.update.UpdateCenterV1;
import com.android.jr.gamelib.thirdpart.update.UpdateCenterV2;
import com.android.jr.gamelib.util.CommonUtil;
import com.android.jr.gamelib.util.DigestUtil;
import com.android.jr.standin.JrServerStandIn;
import com.android.jr.standin.SdkHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** checkUpdate through UpdateCenterV1/V2 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkUpdateTest {

	private JrServerStandIn server;
	private Activity activity;
	private byte[] installed;
	private byte[] next;
	/**
	 * A thread-safe list, because the listener adds codes while the test thread polls it.
	 */
	private final List<Integer> events = new CopyOnWriteArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		server = JrServerStandIn.start();
		activity = SdkHost.start();
		// the installed apk, which the SDK hashes and patches
		installed = "installed apk, version 1".getBytes(StandardCharsets.US_ASCII);
		File apk = new File(activity.getFilesDir(), "base.apk");
		Files.write(apk.toPath(), installed);
		// Pointing sourceDir at this file makes the SDK read these bytes as the installed apk.
		activity.getApplicationInfo().sourceDir = apk.getPath();
		next = installed.clone();
		// The next version differs by one bit: with 24 bytes, index 12 flips 'k' to 'j', so the
		// two files differ but a patch between them stays small.
		next[next.length / 2] ^= 1;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void v2PatchFoundAppliedAndInstalled() throws Exception {
		// Offering the installed bytes as a base lets the server serve a patch as well as the
		// whole apk.
		server.offerUpdate(installed, next, 2, 2);
		check(new UpdateCenterV2());
		SdkHost.answerDialog(true); // "Version 2 is out. Update now?"
		SdkHost.waitFor(() -> !events.isEmpty());

		assertEquals(List.of(19), events);
		GetPatchUpdateReq req = server.received(GetPatchUpdateReq.class).get(0);
		assertEquals("4b5ad1195761ae4719e94e9cb761dc22", req.getApkInfo().getMd5()); // md5sum of installed
		assertTrue(server.received.contains("GET /files/game-2.patch"));
		assertFalse(server.received.contains("GET /files/game-2.apk")); // built from the patch
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The apk given to the installer equals next byte for byte, so the patch was applied to
		// the installed file.
		assertArrayEquals(next, Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void v1WholeApkFoundAndInstalled() throws Exception {
		// A null base offers only the whole apk.
		server.offerUpdate(null, next, 2, 2);
		check(new UpdateCenterV1());
		SdkHost.answerDialog(true);
		SdkHost.waitFor(() -> !events.isEmpty());

		assertEquals(List.of(19), events);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertArrayEquals(next, Files.readAllBytes(Paths.get(install.getData().getPath())));
		assertFalse(dialogShowing()); // the MD5 check's spinner is gone
	}

	@Test
	public void v2PatchThatFailsToApplyThenWholeApk() throws Exception {
		server.offerUpdate(installed, next, 2, 2);
		check(new UpdateCenterV2());
		SdkHost.answerDialog(true); // update
		// Changing the installed apk after agreeing makes the patch fail to apply, so the SDK then
		// offers the whole apk.
		Files.write(Paths.get(activity.getApplicationInfo().sourceDir), "another build".getBytes()); // not the patch's base
		String failed = SdkHost.answerDialog(true); // download the whole apk
		SdkHost.waitFor(() -> !events.isEmpty());

		// answerDialog returns the dialog's text, which here is the patch failure message.
		assertTrue(failed, failed.startsWith("失败"));
		assertEquals(List.of(19), events);
		assertTrue(server.received.contains("GET /files/game-2.apk"));
		assertFalse(dialogShowing()); // the patching spinner is gone
	}

	@Test
	public void v2LastDownloadedApkInstalledWithoutDownload() throws Exception {
		server.offerUpdate(null, next, 2, 2);
		File update = new File(CommonUtil.getExternalRootFolder(activity), "update");
		update.mkdirs();
		// An apk named by the hex digest of next already sits in the update folder, so the check
		// installs it with no download and no dialog to answer.
		Files.write(new File(update, DigestUtil.toHex(DigestUtil.digest(next)) + ".apk").toPath(), next);
		check(new UpdateCenterV2());
		SdkHost.waitFor(() -> !events.isEmpty());

		assertEquals(List.of(19), events);
		assertFalse(server.received.contains("GET /files/game-2.apk"));
		assertFalse(dialogShowing()); // the check's spinner is gone
	}

	@Test
	public void v2WholeApkWithBadMd5OffersRetry() throws Exception {
		badMd5OffersRetryAndIsDeleted(new UpdateCenterV2());
	}

	@Test
	public void v2NoUpdate() throws Exception {
		check(new UpdateCenterV2());
		SdkHost.waitFor(() -> !events.isEmpty());

		// With nothing offered, the check reports 18 and starts no install.
		assertEquals(List.of(18), events);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void v1BadMd5IsDeletedAndNotInstalled() throws Exception {
		badMd5OffersRetryAndIsDeleted(new UpdateCenterV1());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** A forced update of only a whole apk whose download fails its MD5; the retry is cancelled. */
	private void badMd5OffersRetryAndIsDeleted(PlatformUpdate center) throws Exception {
		// Every download now fails its MD5 check.
		server.corruptDownloads = true;
		server.offerUpdate(null, next, 2, 1);
		check(center);
		SdkHost.answerDialog(true); // update
		// Declining the retry ends the forced update with 17.
		String failed = SdkHost.answerDialog(false); // cancel the retry
		SdkHost.waitFor(() -> !events.isEmpty());

		assertEquals(List.of(17), events);
		assertTrue(failed, failed.endsWith("下载失败"));
		// The bad download is deleted, leaving the update folder empty.
		assertArrayEquals(new String[0], new File(CommonUtil.getExternalRootFolder(activity), "update").list());
	}

	/**
	 * True if any dialog shown during the test is still up.
	 */
	private static boolean dialogShowing() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The center must be set before checkUpdate runs; each listener code lands in events.
	 */
	private void check(PlatformUpdate center) {
		GameLib.getInstance().setPlatformUpdate(activity, center);
		GameLib.getInstance().checkUpdate(activity, false, events::add);
	}
}
