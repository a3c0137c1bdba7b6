/*
 * Passes byte arrays to native encrypt and decrypt routines through a lazily created shared
 * instance, forwarding the timestamp unchanged.
 */
package com.android.jr.gamelib.util;

public class EncryptUtil {

	private static EncryptUtil instance;

	public static EncryptUtil getInstance() {
		if (instance == null) {
			instance = new EncryptUtil();
		}
		return instance;
	}
	
	public final byte[] encrypt(byte[] plainBytes, int timestamp, boolean upload) {
		// upload true becomes 1 and false becomes 0; decrypt maps the flag the same way.
		int encryptTip = upload ? 1 : 0;
		return nativeEncrypt(plainBytes, timestamp, encryptTip);
	} 
	
	public final byte[] decrypt(byte[] cipherBytes, int timestamp, boolean upload) {
		int encryptTip = upload ? 1 : 0;
		return nativeDecrypt(cipherBytes, timestamp, encryptTip);
	}
	
	private native byte[] nativeEncrypt(byte[] plainBytes, int timestamp, int encryptTip);
	
	private native byte[] nativeDecrypt(byte[] cipherBytes, int timestamp, int encryptTip);
}
