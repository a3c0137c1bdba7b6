/*
 * Stand-in for libPatchUtil.so's Patcher.nativeApplyPatch (the native library cannot be had).
 * A Robolectric shadow that hands on to jbsdiff's bspatch (io.sigpipe:jbsdiff): old file + bsdiff
 * patch -> new file. 0 = ok, 1 = failed (unreadable file or bad patch).
 */
package com.android.jr.standin;

import com.android.jr.gamelib.thirdpart.update.Patcher;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Patcher.class)
public class ShadowPatcher {

	@Implementation
	protected int nativeApplyPatch(String oldfile, String newfile, String patchfile) {
		try {
			byte[] old = Files.readAllBytes(Paths.get(oldfile));
			byte[] patch = Files.readAllBytes(Paths.get(patchfile));
			try (OutputStream out = new FileOutputStream(newfile)) {
				Patch.patch(old, patch, out);
			}
			return 0;
		} catch (Exception e) {
			if (newfile != null) {
				new File(newfile).delete();
			}
			return 1;
		}
	}
}
