/*
 * Copies the files listed in the bundled res/reslist asset into a res folder under the external
 * root, using a background thread. copyAssets compares the version code stored in
 * SharedPreferences with the current one to set forceCopy, then starts ResCopyThread. The thread
 * reads the list, chooses which files to copy, streams each one and posts a message for every
 * chunk. The Handler built in the constructor turns those messages into listener events and, on
 * success, saves the current version code. Static helpers convert between JSON and maps, look up
 * annotations and hash the first signing certificate.
 */
package com.android.jr.gamelib.assets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.globalconstants.AssetsEvents;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfoCollector;
import com.android.jr.gamelib.util.CommonUtil;
import com.android.jr.gamelib.util.DigestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssetsCopier {
	/**
	 * Sum of the reslist sizes of the files chosen for copying; used as the divisor for the
	 * progress percentage.
	 */
	private long totalSize = 0L;
	/**
	 * Bytes written so far; each 0x102 message adds to it on the handler's thread.
	 */
	private long copiedSize = 0L;

	private Context context;
	private AssetsCopyListener listener;
	private Handler handler;

	public AssetsCopier() {
		// Bound to the looper of the thread that constructs the copier, so listener callbacks run
		// there, not on the copy thread.
		this.handler = new Handler() {
			// 处理拷贝线程发来的消息
			@Override
			public final void handleMessage(Message msg) {
				switch (msg.what) {
				case 0x100:// 拷贝出错
					listener.onCopyResEvent(AssetsEvents.EVENT_COPYASSET_FAIL, 0);
					break;

				case 0x101:// 拷贝结束，记录当前资源版本
					listener.onCopyResEvent(AssetsEvents.EVENT_COPYASSET_SUCCESS, 100);
					// The current version code is stored so the next copyAssets can compare
					// against it.
					SharedPreferences sharedPreferences = context.getSharedPreferences(
							"asset_sharedpreferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("asset_version_key",
							TerminalInfoCollector.getInstance().getVersionCode(context)).commit();
					break;

				case 0x102:// 正在拷贝
				{
					int size = msg.arg1;
					copiedSize += size;
					// Example: totalSize 200000 and two 32768-byte chunks give 100*65536/200000 =
					// 32. The multiplication is done in long, so large byte counts cannot overflow
					// int.
					int progress = (int) (100L * copiedSize / totalSize);

					listener.onCopyResEvent(AssetsEvents.EVENT_COPYASSET_PROGRESS, progress);
					break;
				}

				default:
					break;
				}

			}

		};
	}

	public final void copyAssets(Context ctx, AssetsCopyListener listener) {
		this.context = ctx;
		this.listener = listener;

		SharedPreferences sp = context.getSharedPreferences("asset_sharedpreferences",
				Context.MODE_PRIVATE);
		int oldVersion = sp.getInt("asset_version_key", 0);

		// True when the stored version is at least the current one, for example 5 stored and 5
		// current; on a first run the stored default 0 gives false for any positive version code.
		boolean forceCopy = oldVersion >= TerminalInfoCollector.getInstance().getVersionCode(
				context);
		// The handler reads the listener and context fields set just above.
		ResCopyThread thread = new ResCopyThread(ctx, this.handler, forceCopy);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	/**
	 * Returns the messageCode of cls's SignalCode annotation, or 0 when cls has none.
	 */
	public static int getMessageCode(Class<?> cls) {
		int code = 0;
		SignalCode sc = findSignalCode(cls);
		if (sc != null) {
			code = sc.messageCode();
		}
		return code;
	}

	public static String getSignHash(Context context) {
		PackageInfo pkgInfo = null;
		String signHash = "";
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
			// Only the first signature is hashed; if the package lookup or the digest fails, the
			// empty string is returned.
			signHash = DigestUtil.toHex(DigestUtil.digest(pkgInfo.signatures[0].toByteArray()));
		} catch (NoSuchAlgorithmException e) {
		} catch (PackageManager.NameNotFoundException e) {
		}
		return signHash;
	}

	/** 解析Json字符串 */
	public static Map<String, String> parseJsonToMap(String param) {
		// Returns null, not an empty map, when param is not valid JSON.
		Map<String, String> params = null;
		try {
			params = jsonToMap(new JSONObject(param));
		} catch (JSONException e) {
			JRLogger.e(e);
		}
		return params;
	}

	/**
	 * Returns the first ByteField annotation on the field, or null.
	 */
	public static ByteField findByteField(Field field) {
		ByteField bf = null;
		Annotation[] annotations = field.getAnnotations();
		for (Annotation a : annotations) {

			if (a.annotationType().equals(ByteField.class)) {
				bf = (ByteField) a;
				break;
			}
		}
		return bf;
	}

	public static SignalCode getSignalCode(Object obj) {
		SignalCode sc = findSignalCode(obj.getClass());
		return sc;
	}

	public static SignalCode findSignalCode(Class<?> cls) {
		SignalCode sc = null;
		Annotation[] annotations = cls.getAnnotations();

		for (Annotation a : annotations) {

			if (a.annotationType().equals(SignalCode.class)) {
				sc = (SignalCode) a;
				break;
			}
		}
		return sc;
	}

	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// If getString throws, the loop stops and the map keeps the entries read so far.
			for (Iterator<String> i = json.keys(); i.hasNext();) {
				String s = i.next();
				result.put(s, json.getString(s));
			}
		} catch (JSONException e) {
			JRLogger.e(e);
		}
		return result;
	}

	public static JSONObject mapToJson(Map<String, String> params) {
		JSONObject jsonObject = new JSONObject();
		if (params != null) {
			for (String key : params.keySet()) {
				try {
					// Each key is put separately, so one failed put is logged and the remaining
					// keys are still added.
					jsonObject.put(key, params.get(key));
				} catch (JSONException e) {
					JRLogger.e(e);
				}
			}
		}
		return jsonObject;
	}

	final class ResCopyThread extends Thread {
		private Context context;
		private Handler handler;
		private boolean forceCopy;

		public ResCopyThread(Context ctx, Handler handler, boolean forceCopy) {
			this.handler = handler;
			this.context = ctx;
			this.forceCopy = forceCopy;
		}

		public final void run() {
			try {
				String externalPath = CommonUtil.getExternalRootFolder(this.context)
						+ File.separator + "res";

				File resFolder = new File(externalPath);
				if ((!resFolder.exists()) || (!resFolder.isDirectory())) {
					resFolder.mkdirs();
				}
				ArrayList<ResItem> resList = readResList(this.context, "reslist", externalPath);
				// An empty list skips copying but still reports success below.
				if (resList.size() > 0) {
					ArrayList<ResItem> copyList = new ArrayList<ResItem>();
					for (ResItem item : resList) {
						// When forceCopy is false, entries flagged needUpdate are copied even if
						// the file exists. Any other entry is copied only when its target file is
						// missing, so with forceCopy true an existing file is always skipped.
						if ((!this.forceCopy) && (item.needUpdate)) {
							copyList.add(item);
							AssetsCopier.this.totalSize += item.size;
						} else {
							File file = new File(item.path);
							if (!file.exists()) {
								copyList.add(item);
								AssetsCopier.this.totalSize += item.size;
							}
						}
					}

					for (ResItem item : copyList) {
						downloadFile(this.context, item.name, item.path, this.handler);
					}
				}
				// Success is posted only after every chosen file is written; any exception posts
				// 0x100 instead.
				this.handler.sendEmptyMessage(0x101);
			} catch (Exception e) {
				JRLogger.e(e);

				this.handler.sendEmptyMessage(0x100);
			}
		}

		private ArrayList<ResItem> readResList(Context ctx, String filename, String basePath)
				throws Exception {
			ArrayList<ResItem> resList = new ArrayList<ResItem>();
			InputStream is = ctx.getAssets().open("res" + File.separator + filename);
			byte[] buf = new byte[is.available()];
			is.read(buf);
			is.close();
			String content = new String(buf, "UTF-8");
			String[] lines = content.split("\n");

			for (String line : lines) {
				// Each line is name,size,relative path,flag. A flag starting with 0 means
				// needUpdate is false; anything else means true. A line with fewer than four
				// fields throws and fails the whole copy.
				String[] itemStrs = line.split(",");

				ResItem item = new ResItem();

				item.name = itemStrs[0];
				item.size = Long.parseLong(itemStrs[1]);
				item.path = (basePath + File.separator + itemStrs[2]);

				if (itemStrs[3].startsWith("0")) {
					item.needUpdate = false;
				} else {
					item.needUpdate = true;
				}

				resList.add(item);
			}

			return resList;
		}

		private void downloadFile(Context ctx, String resName, String dstPath, Handler handler)
				throws IOException {
			// Both streams are closed even when a read or write throws.
			try (InputStream is = ctx.getAssets().open("res" + File.separator + resName);
					FileOutputStream os = new FileOutputStream(dstPath)) {
				// Each 32 KB read is written and then posted with its byte count in arg1, which
				// the handler adds to copiedSize.
				byte[] buf = new byte[32768];
				for (int read = 0; (read = is.read(buf)) > 0;) {
					os.write(buf, 0, read);
					Message msg = new Message();
					msg.what = 0x102;
					msg.arg1 = read;

					handler.sendMessage(msg);
				}

				os.flush();
			}
		}

		/**
		 * One reslist entry: the source asset name, its declared size, the absolute target path
		 * and the update flag.
		 */
		final class ResItem {
			public long size;
			public String name;
			public String path;
			boolean needUpdate;
		}
	}
}
