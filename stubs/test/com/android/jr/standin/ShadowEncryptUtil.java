/*
 * Stand-in for libjrbase.so's EncryptUtil.nativeEncrypt/nativeDecrypt (the native library cannot
 * be had). A Robolectric shadow; with com.android.jr.gamelib in instrumentedPackages,
 * System.loadLibrary("jrbase") is a no-op and these methods answer instead.
 * The cipher is our own: the plain bytes followed by their CRC32 (4 bytes, little-endian), XORed
 * with a java.util.Random key stream seeded from "jrbase", the tip and the timestamp. Decrypting
 * with another timestamp or tip, or garbled bytes, fails the CRC and gives null. The server
 * stand-in and src/main/assets/jrconfig.dat use the same code (encrypt/decrypt below).
 */
package com.android.jr.standin;

import com.android.jr.gamelib.util.EncryptUtil;

import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EncryptUtil.class)
public class ShadowEncryptUtil {

	@Implementation
	protected byte[] nativeEncrypt(byte[] plainBytes, int timestamp, int encryptTip) {
		return encrypt(plainBytes, timestamp, encryptTip);
	}

	@Implementation
	protected byte[] nativeDecrypt(byte[] cipherBytes, int timestamp, int encryptTip) {
		return decrypt(cipherBytes, timestamp, encryptTip);
	}

	/** plain + CRC32(plain), XORed with the key stream; null for null */
	public static byte[] encrypt(byte[] plain, int timestamp, int tip) {
		if (plain == null) {
			return null;
		}
		byte[] out = Arrays.copyOf(plain, plain.length + 4);
		int sum = crc(plain);
		for (int i = 0; i < 4; i++) {
			out[plain.length + i] = (byte) (sum >> (8 * i));
		}
		xor(out, timestamp, tip);
		return out;
	}

	/** the plain bytes, or null when the input is too short or its CRC does not match */
	public static byte[] decrypt(byte[] cipher, int timestamp, int tip) {
		if (cipher == null || cipher.length < 4) {
			return null;
		}
		byte[] data = cipher.clone();
		xor(data, timestamp, tip);
		byte[] plain = Arrays.copyOf(data, data.length - 4);
		int sum = crc(plain);
		for (int i = 0; i < 4; i++) {
			if (data[plain.length + i] != (byte) (sum >> (8 * i))) {
				return null;
			}
		}
		return plain;
	}

	private static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	private static void xor(byte[] data, int timestamp, int tip) {
		byte[] key = new byte[data.length];
		new Random(0x6A7262617365L /* "jrbase" */ ^ ((long) tip << 32) ^ (timestamp & 0xffffffffL)).nextBytes(key);
		for (int i = 0; i < data.length; i++) {
			data[i] ^= key[i];
		}
	}
}
