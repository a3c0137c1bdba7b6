/*
 * Static helpers for the SDK: building the external storage root path, formatting bytes as hex,
 * trimming a phone prefix, checking strings, and reading files from assets or storage. Most of
 * them log errors and return a fallback value instead of throwing.
 */
package com.android.jr.gamelib.util;

import android.content.Context;
import android.os.Environment;

import com.android.jr.gamelib.logger.JRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * 获取游戏根目录路径
	 * 
	 * @return
	 */
	public static String getExternalRootFolder(Context context) throws Exception {
		StringBuilder builder = new StringBuilder();
		boolean externalStroageAvailable = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		// Throws instead of returning a path when storage is not mounted, so callers must handle
		// the checked Exception.
		if (!externalStroageAvailable) {
			throw new Exception("sdcard not mount");
		}
		builder.append(Environment.getExternalStorageDirectory());
		// The result is the external storage root, then a fixed hidden folder, then the app's
		// package name, which gives each app its own subfolder.
		builder.append(File.separator).append(".sdk.com.Joyreach")
				.append(File.separator).append(context.getPackageName());
		return builder.toString();
	}

	public static String getByteArrayStr(byte[] buffer) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < buffer.length; i++) {
			// Masking with 0xFF removes sign extension. For example, {0x0A, (byte)0xFF} gives "0a
			// ff ", with a space after every byte including the last.
			String hexStr = Integer.toHexString(0xFF & buffer[i]);
			if (hexStr.length() == 1) {
				hexStr = "0" + hexStr;
			}
			sb.append(hexStr + " ");
		}
		return sb.toString();
	}

	/***
	 * 获取真实的手机号码,去除号码的+86
	 * 
	 * @param number
	 * @return
	 */
	public static String getRealPhoneNumber(String number) {
		if (number.startsWith("+86")) {
			// replace removes every occurrence, not only the leading one, so "+861234" becomes
			// "1234". A null number throws NullPointerException.
			number = number.replace("+86", "");
		}
		return number;
	}

	/**
	 * 判断utf8,返回字符串长度
	 * 
	 * @param str
	 * @return
	 */
	public static int utf8StringLen(String str) {
		try {
			// Returns the UTF-8 byte count, not the character count: "中" gives 3. The result is -1
			// only if UTF-8 were unsupported.
			byte[] bytes = str.getBytes("UTF-8");
			return bytes.length;
		} catch (UnsupportedEncodingException e) {
			JRLogger.e(e);
		}
		return -1;
	}

	/***
	 * 获取UUID
	 * 
	 * @return
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * 检测字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean checkEmptyStr(String str) {
		// Strings made only of whitespace count as empty.
		return str == null || str.trim().length() == 0;
	}
	
	/**
	 * 正则表达式检测
	 * @param src
	 * @param str
	 * @return
	 */
	public static boolean matchStr(String src, String str) {
		boolean result = false;
		try {
			Pattern pattern = Pattern.compile(src);
			// matches requires the whole string to match. An invalid pattern or a null input
			// returns false.
			result = pattern.matcher(str).matches();
		} catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * 检测文件是否存在
	 * @param filePath
	 * @return
	 */
	public static boolean checkFileExists(String filePath) {
		try {
			File file = new File(filePath);
			// isFile is false for directories, so a directory path returns false.
			if (file.isFile() && file.exists()) {
				return true;
			}
		} catch (Exception e) {
			JRLogger.e(e);
		}
				
		return false;
	}
	
	/***
	 * 从asset读取文件
	 * @param filePath
	 * @return
	 */
	public static byte[] readFileFromAssets(Context context, String filePath) {
		InputStream inputStream = null;
		byte[] buffer = null;
		try {
			inputStream = context.getResources().getAssets().open(filePath);
			buffer = new byte[inputStream.available()];
			// The method returns null if the asset cannot be opened.
			inputStream.read(buffer);
		}catch(Exception e) {
			JRLogger.e(e);
		}finally {
			if(inputStream != null){
				try{
					inputStream.close();
				}catch(IOException e){}
			}
		}
		return buffer;
	}
	
	/***
	 * 从sdcard读取文本文件的第一行
	 * @param filePath
	 * @return
	 */
	public static String readFileFromSdcard(String filePath) {
		String content = "";
		FileInputStream fis = null;
		BufferedReader bufferedReader = null;
		try {
			fis = new FileInputStream(filePath);
			bufferedReader = new BufferedReader(new InputStreamReader(fis));
			// Only the first line is returned. readLine gives null for an empty file, while any
			// exception leaves the empty string.
			content = bufferedReader.readLine();
		} catch (Exception e) {
			JRLogger.e(e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		return content;
	}
}
