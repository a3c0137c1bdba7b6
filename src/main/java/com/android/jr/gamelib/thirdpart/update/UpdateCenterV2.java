/*
 * Checks for an app update, downloads it, verifies it and hands it to the installer, with each
 * step driven by Handler callbacks. doCheckUpdate hashes the installed APK and sends the result
 * with terminal info to the update server. The reply is kept in the shared response field and may
 * offer a full APK, a patch, or both. Files left on external storage by an earlier attempt are
 * hashed and reused if they match; otherwise the user confirms a fresh download. A verified patch
 * is applied to the installed APK to build the new APK, which is hashed again before install. The
 * single progressDialog field is dismissed and replaced at each stage, and outcomes go to the
 * UpdateListener.
 */
package com.android.jr.gamelib.thirdpart.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.globalconstants.ServerIdConstants;
import com.android.jr.gamelib.globalconstants.UpdateEvents;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.http.FileDownloader;
import com.android.jr.gamelib.network.http.MessageSender;
import com.android.jr.gamelib.network.messages.GetPatchUpdateReq;
import com.android.jr.gamelib.network.messages.GetPatchUpdateResp;
import com.android.jr.gamelib.network.objects.ModInfoExt;
import com.android.jr.gamelib.network.objects.PatchInfo;
import com.android.jr.gamelib.network.serializer.Packet;
import com.android.jr.gamelib.terminalinfo.TerminalInfoCollector;
import com.android.jr.gamelib.util.CommonUtil;
import com.android.jr.gamelib.util.DigestUtil;

import java.io.File;

/**
 * Every doCheckUpdate call overwrites these fields and all later callbacks read them, so one
 * instance tracks one check at a time.
 */
public class UpdateCenterV2 extends PlatformUpdate {
	/**
	 * Used to build every dialog, to resolve the download folder and to start the installer
	 * activity.
	 */
	Context context;
	/**
	 * Only shapes the check phase: when false, no spinner is shown at first and check failures
	 * report NOUPDATE instead of FAIL. Once an update is found, later dialogs appear either way.
	 */
	boolean showDialog = true;
	UpdateListener listener;
	/**
	 * Shared by all stages; each stage dismisses and nulls it before making its own, and callbacks
	 * null-check it because it may already be gone.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set when the server reply arrives; every path and lookup helper reads it, so anything after
	 * the check needs it non-null.
	 */
	private GetPatchUpdateResp response;
	static {
		// Loaded once when the class is initialized; if the library cannot be found, the class
		// fails to load with UnsatisfiedLinkError.
		System.loadLibrary("PatchUtil");
	}

	/********************** Check Update Flow ************************************/
	@Override
	protected void doCheckUpdate(Context context, boolean showDialog,
			UpdateListener listener) {
		// These are stored so that the retry buttons in requestHandler can call doCheckUpdate
		// again with the same arguments.
		this.context = context;
		this.showDialog = showDialog;
		this.listener = listener;
		if (this.showDialog) {
			progressDialog = new ProgressDialog(this.context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在检测更新，请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		// 先计算当前运行的APK MD5
		new DigestUtil();
		// The hash of the installed APK arrives on checkHandler as code 1 with the hash, or code 2
		// on failure.
		DigestUtil.hashFileAsync(context.getApplicationInfo().sourceDir,
				1, 2, checkHandler);
	}

	// MD5 results: odd codes carry the hash in msg.obj, even codes mean failure
	private Handler checkHandler = new Handler() {
		// The code pairs mark stages: 1/2 the installed APK, 3/4 a leftover APK, 5/6 a leftover
		// patch, 7/8 an APK just downloaded or built from a patch, 9/10 a downloaded patch.
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			// If msg.obj is null, the hash stays empty and the request is still sent.
			case 1: {
				String apkMd5 = "";
				if (msg.obj != null) {
					apkMd5 = (String) msg.obj;
					JRLogger.d("get original Apk Md5=" + apkMd5
							+ ",require GetPatchUpdateReq");
				} else {
					JRLogger.d("get original Apk Md5=" + apkMd5
							+ ",require GetPatchUpdateReq");
				}
				// The request identifies the installed build by package name, version code and
				// hash. The reply comes back on requestHandler.
				GetPatchUpdateReq req = new GetPatchUpdateReq();
				ModInfoExt modInfo = new ModInfoExt();
				modInfo.setIdentify(context.getPackageName());
				modInfo.setModVer(TerminalInfoCollector
						.getInstance().getVersionCode(context));
				modInfo.setMd5(apkMd5);

				req.setApkInfo(modInfo);
				req.setTerminalInfo(TerminalInfoCollector
						.getInstance().getTerminalInfo());
				MessageSender sender = new MessageSender(
						ServerIdConstants.UPDATE_SERVER_ID,
						JRAppConfig.getInstance().IsDebug());
				// If sending throws, the spinner is closed, and the listener gets FAIL for a
				// visible check or NOUPDATE for a silent one.
				try {
					sender.send(req, requestHandler);
				} catch (Exception e) {
					JRLogger.e(e);
					JRLogger.d("require GetPatchUpdateReq fail");
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (showDialog)
						listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
					else
						listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
				}
				break;
			}
			// A failed hash does not stop the check; the same request goes out with an empty hash.
			case 2: {
				String apkMd5 = "";
				JRLogger.d("get original Apk Md5=" + apkMd5
						+ ",require GetPatchUpdateReq");

				GetPatchUpdateReq req = new GetPatchUpdateReq();
				ModInfoExt modInfo = new ModInfoExt();
				modInfo.setIdentify(context.getPackageName());
				modInfo.setModVer(TerminalInfoCollector
						.getInstance().getVersionCode(context));
				modInfo.setMd5(apkMd5);

				req.setApkInfo(modInfo);
				req.setTerminalInfo(TerminalInfoCollector
						.getInstance().getTerminalInfo());
				MessageSender sender = new MessageSender(
						ServerIdConstants.UPDATE_SERVER_ID,
						JRAppConfig.getInstance().IsDebug());
				try {
					sender.send(req, requestHandler);
				} catch (Exception e) {
					JRLogger.e(e);
					JRLogger.d("require GetPatchUpdateReq fail");
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (showDialog)
						listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
					else
						listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
				}
				break;
			}

			/************** begin check last download ********************/
			case 3: {
				// A leftover APK whose hash matches the APK entry's file alias (compared ignoring
				// case) is installed at once, skipping any download or patch. Any mismatch falls
				// through to the leftover patch.
				if (msg.obj != null) {
					String HashString = (String) msg.obj;
					PatchInfo patchInfo = findApkInfo(response);
					if (patchInfo != null
							&& HashString.equalsIgnoreCase(patchInfo
									.getFileAlias())) {
						JRLogger
								.d("last download apk md5 check success, install");
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						installApk(apkFilePath(response));
						break;
					}
				}
				JRLogger
						.d("last download apk md5 check fail, check last download patch");
				checkLastPatch();
				break;
			}
			case 4:
				JRLogger
						.d("last download apk md5 check fail, check last download patch");
				checkLastPatch();
				break;
			// A matching leftover patch is applied right away. A mismatch, or a reply without a
			// patch entry, goes to the confirmation dialog.
			case 5: {
				if (msg.obj != null) {
					String HashString = (String) msg.obj;
					PatchInfo patchInfo = findPatchInfo(response);
					if (patchInfo != null
							&& HashString.equalsIgnoreCase(patchInfo
									.getFileAlias())) {
						JRLogger
								.d("last download patch md5 check success, patch");
						applyPatch();
						break;
					}
				}
				JRLogger
						.d("last download patch md5 check fail, comfire download");
				showUpdateDialog();
				break;
			}
			case 6:
				JRLogger
						.d("last download patch md5 check fail, comfire download");
				showUpdateDialog();
				break;
			/************** end check last download ********************/

			/************** begin download apk ********************/
			case 7: {
				// Reached for both a downloaded APK and one built by applyPatch. On a mismatch
				// both files are deleted, so the retry offered by showApkDownloadError starts from
				// nothing.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				if (msg.obj != null) {
					String HashString = (String) msg.obj;
					PatchInfo patchInfo = findApkInfo(response);
					if (patchInfo != null
							&& HashString.equalsIgnoreCase(patchInfo
									.getFileAlias())) {
						JRLogger.d("apk md5 check success, install");
						installApk(apkFilePath(response));
						break;
					}
				}
				JRLogger
						.d("apk md5 check fail, delete file and retry download");
				deleteDownloadedFiles();
				showApkDownloadError();
				break;
			}
			case 8:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				JRLogger.d("apk md5 check fail, delete file and retry download");
				deleteDownloadedFiles();
				showApkDownloadError();
				break;
			/************** end download apk ********************/

			/************** begin download patch ********************/
			case 9: {
				// A verified patch goes to applyPatch. On a mismatch both files are deleted and
				// only the patch download is offered again.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				if (msg.obj != null) {
					String HashString = (String) msg.obj;
					PatchInfo patchInfo = findPatchInfo(response);
					if (patchInfo != null
							&& HashString.equalsIgnoreCase(patchInfo
									.getFileAlias())) {
						JRLogger
								.d("download patch md5 check success, patch");

						applyPatch();
						break;
					}
				}

				JRLogger
						.d("download patch md5 check fail, delete file and retry download");
				deleteDownloadedFiles();
				showPatchDownloadError();
				break;
			}
			case 10:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				JRLogger
						.d("download patch md5 check fail, delete file and retry download");
				deleteDownloadedFiles();
				showPatchDownloadError();
				break;
			/************** end download patch ********************/
			}
		}
	};

	// 2: response received in msg.obj, 1: request failed
	private Handler requestHandler = new Handler() {
		// Code 2 carries a Packet; code 1 means the request failed.
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				try {
					// The reply is accepted only when the header's message code equals the one
					// registered for GetPatchUpdateResp and the error code is 0. Anything else,
					// including an exception, drops to the failure path after the try.
					if (msg.obj != null) {
						Packet packet = (Packet) msg.obj;
						if (packet.header.messageCode == AssetsCopier
								.getMessageCode(GetPatchUpdateResp.class)) {
							response = (GetPatchUpdateResp) packet.payload;
							if (response.getErrorCode() == 0) {
								// Policy 3 or an empty entry list means no update. The break
								// leaves the switch before the failure dialog.
								if (response.getUpdatePolicy() == 3
										|| response.getPatchInfo().size() == 0) {
									JRLogger
											.d("require GetPatchUpdateReq success, no update found");
									listener
											.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
									break;
								}
								JRLogger.d("require GetPatchUpdateReq success");
								if (findApkInfo(response) != null)
									JRLogger
											.d("response apk MD5="
													+ findApkInfo(response)
															.getFileAlias());
								if (findPatchInfo(response) != null)
									JRLogger
											.d("response patch MD5="
													+ findPatchInfo(response)
															.getFileAlias());
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								// This spinner covers the hashing of leftover files and is shown
								// even when showDialog is false.
								progressDialog = new ProgressDialog(context);
								progressDialog
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog.setMessage("正在检测更新，请稍候...");
								progressDialog.setCancelable(false);
								progressDialog.show();

								// return, not break, skips the failure path below. The leftover
								// APK is checked before the patch because a valid APK needs
								// neither download nor patching.
								String lastDownloadApkPath = apkFilePath(response);
								if (lastDownloadApkPath != null
										&& new File(lastDownloadApkPath)
												.exists()) {
									JRLogger
											.d("last download apk found,check md5");
									new DigestUtil();
									DigestUtil.hashFileAsync(
											lastDownloadApkPath,
											3,
											4,
											checkHandler);
									return;
								} else {
									JRLogger.d("last download apk not found");
									checkLastPatch();
									return;
								}
							}
						}
					}
				} catch (Exception e) {
					JRLogger.e(e);
				}
				JRLogger.d("require GetPatchUpdateReq fail, response error");

				// Retry runs the whole check again, including the hash of the installed APK;
				// cancel reports FAIL.
				if (showDialog) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage("查询更新失败");
					builder.setTitle("提示");
					builder.setPositiveButton("重试",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									doCheckUpdate(context, showDialog, listener);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
								}
							});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} else
					listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
				break;
			}
			// A transport failure gets the same handling as a bad reply.
			case 1: {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				JRLogger.d("require GetPatchUpdateReq fail, response error");

				if (showDialog) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage("查询更新失败");
					builder.setTitle("提示");
					builder.setPositiveButton("重试",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									doCheckUpdate(context, showDialog, listener);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
								}
							});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} else
					listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
				break;
			}
			}
		}
	};

	/**
	 * patchFilePath is null when the reply has no patch entry, which leads straight to the dialog.
	 * An existing file is hashed, with the result as code 5 or 6.
	 */
	private void checkLastPatch() {
		String patchFilePath = patchFilePath(response);
		if (patchFilePath != null && new File(patchFilePath).exists()) {
			JRLogger.d("last download patch found,check md5");
			new DigestUtil();
			DigestUtil.hashFileAsync(patchFilePath, 5,
					6, checkHandler);
		} else {
			JRLogger.d("last download patch not found,comfire download");
			showUpdateDialog();
		}
	}

	/**
	 * The title and text come from the server reply. Confirming downloads at once only for network
	 * type 3; any other type asks a second question first.
	 */
	private void showUpdateDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(response.getUpdateTip());
		builder.setTitle(response.getUpdateTitle());
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (TerminalInfoCollector.getInstance()
						.getTerminalInfo().getNetworkType() == 3)
					startDownload();
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder
							.setMessage("推荐使用wifi下载，检测到您当前wifi还未打开或连接，是否继续下载？");
					builder.setTitle("提示");
					builder.setPositiveButton("继续下载",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									startDownload();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									cancelUpdate();
								}
							});
					AlertDialog wifiDialog = builder.create();
					wifiDialog.setCanceledOnTouchOutside(false);
					wifiDialog.setCancelable(false);
					wifiDialog.show();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelUpdate();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * When the reply offers both, the patch is preferred over the full APK; with neither, the
	 * update is cancelled.
	 */
	final void startDownload() {
		if (findPatchInfo(response) != null) {
			downloadPatch();
		} else if (findApkInfo(response) != null) {
			downloadApk();
		} else {
			cancelUpdate();
		}
	}
	
	/**
	 * The downloader starts before the dialog is built; its progress events then reach this dialog
	 * through patchDownloadHandler.
	 */
	private void downloadPatch() {
		PatchInfo pinfo = findPatchInfo(response);
		String patchPath = patchFilePath(response);
		JRLogger.d("start downloading patch " + pinfo.getFileUrl()
				+ " to " + patchPath);
		new FileDownloader(pinfo.getFileUrl(), patchPath)
				.startDownload(patchDownloadHandler);

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("下载更新");
		progressDialog.setMessage("正在下载更新,请稍候...");
		progressDialog.setIndeterminate(false);
		// arg1 from progress events is set directly, so it is read on a 0–100 scale.
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Retry downloads only the patch again, to the same path.
	 */
	private void showPatchDownloadError() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		JRLogger.d("downloading patch fail");

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("下载失败，请检查您的网络连接");
		builder.setTitle("失败");
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				downloadPatch();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelUpdate();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// download events: 32 failed, 33 progress in arg1, 34 finished
	private Handler patchDownloadHandler = new Handler() {
		// Codes 32, 33 and 34 are failure, progress in arg1, and completion. On completion the
		// progress bar is swapped for a spinner while the patch is hashed as code 9 or 10.
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 34: {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				JRLogger.d("downloading patch success ,check md5");
				new DigestUtil();
				DigestUtil
						.hashFileAsync(
								patchFilePath(response),
								9,
								10,
								checkHandler);
				progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("正在检查补丁文件完整性，请稍候...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				break;
			}
			case 33: {
				if (progressDialog != null)
					progressDialog.setProgress(msg.arg1);
				break;
			}
			case 32: {
				showPatchDownloadError();
				break;
			}
			}
		}
	};

	/**
	 * The installed APK is the base, the APK path is the output, and the APK entry's alias is the
	 * expected hash. So this needs the reply to carry an APK entry as well as a patch.
	 */
	private void applyPatch() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		JRLogger.d("starting patch apk");

		Patcher patcher = new Patcher();
		PatchInfo apkInfo = findApkInfo(response);
		patcher
				.applyPatch(context.getApplicationInfo().sourceDir,
						apkFilePath(response), patchFilePath(response),
						apkInfo.getFileAlias(), patchApplyHandler);
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在应用补丁，请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	// patch events: 50 succeeded, 48 failed
	private Handler patchApplyHandler = new Handler() {
		// On success the built APK is hashed through verifyDownloadedApk, which replaces the
		// spinner. On failure both files are deleted and a full APK download is offered.
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 50: {
				JRLogger.d("patch apk success, check new apk md5");
				verifyDownloadedApk();
				break;
			}
			case 48: {
				JRLogger.d("patch apk fail, delete and download apk");
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				deleteDownloadedFiles();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("应用补丁失败，需要下载完整版本，是否下载？");
				builder.setTitle("失败");
				builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancelUpdate();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				break;
			}
			}
		}
	};

	/********************** Download Apk Flow ************************************/
	
	final void downloadApk() {
		// Works like downloadPatch but for the APK entry. It is also the fallback when applying a
		// patch fails.
		PatchInfo apkInfo = findApkInfo(response);
		String apkPath = apkFilePath(response);
		JRLogger.d("start downloading apk " + apkInfo.getFileUrl()
				+ " to " + apkPath);
		new FileDownloader(apkInfo.getFileUrl(), apkPath)
				.startDownload(apkDownloadHandler);

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("下载更新");
		progressDialog.setMessage("正在下载更新,请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Retry downloads the full APK again; cancel goes to cancelUpdate.
	 */
	private void showApkDownloadError() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		JRLogger.d("download apk fail");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("下载失败");
		builder.setTitle("失败");
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				downloadApk();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelUpdate();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * It uses the same event codes as patchDownloadHandler, but completion goes straight to
	 * verifyDownloadedApk.
	 */
	private Handler apkDownloadHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 33: {
				if (progressDialog != null)
					progressDialog.setProgress(msg.arg1);
				break;
			}
			case 34:
				verifyDownloadedApk();
				break;
			case 32:
				showApkDownloadError();
				break;
			}
		}
	};

	/**
	 * Shared by the download path and the patch path; the hash comes back on checkHandler as code
	 * 7 or 8.
	 */
	private void verifyDownloadedApk() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		JRLogger.d("download apk success, check md5");
		new DigestUtil();
		DigestUtil.hashFileAsync(
				apkFilePath(response),
				7, 8,
				checkHandler);
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在检查安装文件完整性，请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Removes files that failed verification so a later check does not find and retry them.
	 */
	private void deleteDownloadedFiles() {
		// the update may offer only a patch or only a whole apk: the other path is null
		String patchPath = patchFilePath(response);
		if (patchPath != null && new File(patchPath).exists())
			new File(patchPath).delete();
		String apkPath = apkFilePath(response);
		if (apkPath != null && new File(apkPath).exists())
			new File(apkPath).delete();
	}

	/**
	 * Update policy 2 reports NOUPDATE; every other policy reports FAIL.
	 */
	final void cancelUpdate() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(response.getUpdatePolicy() == 2)
			listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
		else
			listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed in case the context is not an Activity. INSTALL is reported
	 * once the installer is launched, not when installation finishes.
	 */
	private void installApk(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		listener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_INSTALL);
	}

	/**
	 * Returns the first entry with patch type 1, or null if there is none.
	 */
	private static PatchInfo findPatchInfo(GetPatchUpdateResp resp) {
		for (PatchInfo info : resp.getPatchInfo()) {
			if (info.getPatchType() == 1) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Returns the first entry with patch type 0, or null if there is none.
	 */
	private static PatchInfo findApkInfo(GetPatchUpdateResp resp) {
		for (PatchInfo info : resp.getPatchInfo()) {
			if (info.getPatchType() == 0) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 获取补丁文件路径
	 */
	private String patchFilePath(GetPatchUpdateResp resp) {
		// Gives <external root>/update/<name>.patch, where getName() drops any directory part of
		// the alias. The path depends only on the alias, so a file from an earlier run is found
		// again. An exception while getting the root is logged and gives null, as a missing entry
		// does.
		PatchInfo patchInfo = findPatchInfo(resp);
		if (patchInfo != null) {
			try {
				String root = CommonUtil
						.getExternalRootFolder(context)
						+ File.separator + "update";
				return root + File.separator
						+ new File(patchInfo.getFileAlias()).getName() + ".patch";
			} catch (Exception e) {
				JRLogger.e(e);
			}
		}
		return null;
	}

	/**
	 * Builds the path the same way as patchFilePath, with an .apk suffix and the APK entry's
	 * alias.
	 */
	private String apkFilePath(GetPatchUpdateResp resp) {
		PatchInfo apkInfo = findApkInfo(resp);
		if (apkInfo != null) {
			try {
				String root = CommonUtil
						.getExternalRootFolder(context)
						+ File.separator + "update";
				return root + File.separator
						+ new File(apkInfo.getFileAlias()).getName() + ".apk";
			} catch (Exception e) {
				JRLogger.e(e);
			}
		}
		return null;
	}
	
}
