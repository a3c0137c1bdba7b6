/*
 * Computes MD5 digests of byte arrays or files and renders them as lowercase hex. hashFileAsync
 * runs the file hash on a new thread and posts the result to a Handler as a message.
 */
package com.android.jr.gamelib.util;

import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.logger.JRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    public static byte[] digest(byte[] bytes)
            throws NoSuchAlgorithmException{
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(bytes);
        return digest.digest();
    }
    
    private static byte[] digestStream(InputStream inputStream) 
            throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int numRead;
        // Reads in 8 KB chunks until the end of the stream, so memory use stays the same whatever
        // the file size.
        while ((numRead = inputStream.read(buffer)) != -1){
            digest.update(buffer, 0, numRead);
        }
        return digest.digest();
    }
    
    public static String fileDigest(String filePath) throws Exception {
    	File file = new File(filePath);
    	// A missing file raises an explicit exception. The stream is closed in finally even if
    	// hashing fails.
    	if(!file.exists()) {
    		throw new Exception("file not found");
    	}
    	InputStream is = new FileInputStream(file);
		try {
			return toHex(digestStream(is));
		} finally {
			is.close();
		}
    }
    
    private static char[] HEX_DIGITS = {
    	'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

	public static String toHex(byte[] bytes) {
		final int len = bytes.length;
		// two hex characters per byte
		StringBuffer buffer = new StringBuffer(len*2);
	    for (int i = 0; i < len; i++) {
		    final byte byteItem = bytes[i];
		    // Each byte becomes two digits. For 0xAB, (0xAB & 0xf0) >> 4 = 10 gives 'a' and 0xAB &
		    // 0x0f = 11 gives 'b'. The masks keep indices in 0..15 even for negative bytes, and a
		    // 16-byte MD5 yields 32 characters.
		    final char highDigit = HEX_DIGITS[(byteItem & 0xf0) >> 4];  // high-order 4 bits
		    final char lowDigit = HEX_DIGITS[byteItem & 0x0f];         // low-order 4 bits
	        buffer.append(highDigit);
	        buffer.append(lowDigit);
	    }
	    return buffer.toString();
	}
	
	/***
	 * 异步计算文件摘要
	 * @param filePath
	 * @param successWhat
	 * @param errorWhat
	 * @param handler
	 */
	public static void hashFileAsync(String filePath, int successWhat, int errorWhat, Handler handler) {
		// Returns at once. The outcome arrives later on the Handler's thread: a successWhat
		// message carrying the hex string in obj, or an empty errorWhat message.
		new DigestThread(filePath, successWhat, errorWhat, handler).start();				
	}

	static final class DigestThread extends Thread {
		
		private String filePath;
		private Handler handler;
		private int successWhat;
		private int errorWhat;
		
		public DigestThread(String filePath, int successWhat, int errorWhat, Handler handler) {
			super();
			this.filePath = filePath;
			this.handler = handler;
			this.successWhat = successWhat;
			this.errorWhat = errorWhat;
		}
		
		@Override
		public final void run() {
			try {
				String hash = fileDigest(filePath);
				Message msg = Message.obtain();
				msg.what = successWhat;
				msg.obj = hash;
				handler.sendMessage(msg);
			} catch(Exception e) {
				JRLogger.e(e);
				// Any failure, including a missing file, is reported as the errorWhat message, so
				// the caller is notified and the exception does not end the thread.
				handler.sendEmptyMessage(errorWhat);
			}
		}
	}
}
