/*
 * Runs an in-app update: it hashes the installed package, sends that hash with the package name,
 * version code and terminal info to the update server, and offers any returned update in a dialog.
 * If the user accepts, it downloads a patch or a full package and checks the download's digest
 * against the entry's file alias. A patch is then applied to rebuild the package, and the result
 * goes to the system installer. Every step is asynchronous: checkHandler receives digest results,
 * downloadHandler receives server replies, download progress and patch results, and the two pass
 * control back and forth. Fields carry state between these callbacks, so doCheckUpdate must run
 * first, and the caller learns the outcome only through UpdateListener events.
 */
package com.android.jr.gamelib.thirdpart.update;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import java.io.IOException;

public class UpdateCenterV1 extends PlatformUpdate {
	Context context;
	UpdateListener updateListener;

	/**
	 * When false, failures are reported as EVENT_UPDATE_NOUPDATE with no dialog; when true, as
	 * EVENT_UPDATE_FAIL or a retry dialog.
	 */
	private boolean showProgress;
	/**
	 * downloadPath is where the server file is written and apkPath is the package to install: the
	 * same path for a full package, and the rebuilt output for a patch.
	 */
	private String downloadPath;
	private String apkPath;

	private ProgressDialog checkDialog;
	private ProgressDialog downloadDialog;
	private ProgressDialog md5Dialog;

	GetPatchUpdateResp updateResponse;
	/**
	 * The entry being downloaded: the patch entry if one exists, switched to apkInfo when a failed
	 * patch is retried.
	 */
	PatchInfo patchInfo;
	PatchInfo apkInfo;

	/**
	 * Both handlers use the no-argument Handler constructor, so they bind to the looper of the
	 * thread that constructs this object, and all callbacks and dialogs run there. checkHandler
	 * gets 1 and 2 for the installed package's digest, and 3 and 4 for the downloaded file's.
	 */
	private Handler checkHandler = new Handler() {

		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// hash of the installed apk is ready
				String md5 = msg.obj != null ? (String) msg.obj : "";

				// The request identifies the installed package by name, version code and digest,
				// and downloadHandler receives the reply.
				GetPatchUpdateReq request = new GetPatchUpdateReq();
				ModInfoExt apkInfo = new ModInfoExt();
				apkInfo.setIdentify(context.getPackageName());
				apkInfo.setModVer(TerminalInfoCollector.getInstance().getVersionCode(context));
				apkInfo.setMd5(md5);
				request.setApkInfo(apkInfo);
				request.setTerminalInfo(TerminalInfoCollector.getInstance().getTerminalInfo());

				MessageSender sender = new MessageSender(ServerIdConstants.UPDATE_SERVER_ID, JRAppConfig.getInstance().IsDebug());
				try {
					sender.send(request, downloadHandler);
				} catch (Exception e) {
					JRLogger.e(e);
					if (checkDialog != null) {
						checkDialog.dismiss();
						checkDialog = null;
					}
					// A send error ends the check, and the caller sees it as a failure only when
					// showProgress is set.
					if (showProgress) {
						updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
					} else {
						updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
					}
				}
				break;
			case 2:
				// hashing the installed apk failed, ask without a hash
				md5 = "";

				// Same request as case 1 except for the empty digest.
				request = new GetPatchUpdateReq();
				apkInfo = new ModInfoExt();
				apkInfo.setIdentify(context.getPackageName());
				apkInfo.setModVer(TerminalInfoCollector.getInstance().getVersionCode(context));
				apkInfo.setMd5(md5);
				request.setApkInfo(apkInfo);
				request.setTerminalInfo(TerminalInfoCollector.getInstance().getTerminalInfo());

				sender = new MessageSender(ServerIdConstants.UPDATE_SERVER_ID, JRAppConfig.getInstance().IsDebug());
				try {
					sender.send(request, downloadHandler);
				} catch (Exception e) {
					JRLogger.e(e);
					if (checkDialog != null) {
						checkDialog.dismiss();
						checkDialog = null;
					}
					if (showProgress) {
						updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
					} else {
						updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
					}
				}
				break;
			case 3:
				String hash = (String) msg.obj;
				// The download passes only if its digest equals the entry's file alias. For
				// example, alias "ab12" with digest "ab12" continues, while any other digest
				// deletes the file and offers a retry.
				if (patchInfo.getFileAlias().equals(hash)) {
					if (md5Dialog != null) {
						md5Dialog.dismiss();
						md5Dialog = null;
					}
					// Type 0 is a full package, installed as downloaded. Any other type is a
					// patch, applied to the installed package at sourceDir to write apkPath, with
					// the outcome posted to downloadHandler as 50 or 48.
					if (patchInfo.getPatchType() == 0) {
						installApk(apkPath);
					} else {
						Patcher patcher = new Patcher();
						patcher.applyPatch(context.getApplicationInfo().sourceDir, apkPath, downloadPath,
								UpdateCenterV1.this.apkInfo.getFileAlias(), downloadHandler);
					}
				} else {
					showMd5FailDialog();
				}
				break;
			case 4:
				showMd5FailDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles server replies (2 success, 1 failure), download progress and outcome (33, 34, 32)
	 * and patch outcome (50, 48).
	 */
	private Handler downloadHandler = new Handler() {

		public final void handleMessage(Message msg) {

			switch (msg.what) {
			case 32: {
				// download failed
				if (downloadDialog != null) {
					downloadDialog.dismiss();
					downloadDialog = null;
				}

				Builder build = new AlertDialog.Builder(context);
				build.setMessage("下载失败");
				build.setTitle("失败");
				build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startDownload();
					}
				});
				build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining sends EVENT_UPDATE_NOUPDATE under update policy 2 and
						// EVENT_UPDATE_FAIL under any other policy; every cancel button after a
						// check succeeds follows this rule.
						if (updateResponse.getUpdatePolicy() == 2) {
							updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
						} else {
							updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
						}
					}
				});
				AlertDialog dialog = build.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

			}
				break;
			case 33:
				// arg1 sets the bar, whose maximum startDownload fixes at 100.
				downloadDialog.setProgress(msg.arg1);
				break;
			case 50:
				// patch applied
				installApk(apkPath);
				break;
			case 34:
				// download finished, verify the file
				if (downloadDialog != null) {
					downloadDialog.dismiss();
					downloadDialog = null;
				}
				new DigestUtil();
				// The downloaded file's digest returns to checkHandler as 3, or 4 on error. Either
				// path dismisses the spinner shown below.
				DigestUtil.hashFileAsync(downloadPath, 3, 4, checkHandler);

				md5Dialog = new ProgressDialog(context);
				md5Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				md5Dialog.setMessage("正在检查文件完整性，请稍候...");
				md5Dialog.setCancelable(false);
				md5Dialog.show();
				break;
			case 1:
				showCheckFailDialog();
				break;
			case 48:
				// applying the patch failed
			{
				try {
					// Both the patch and the partly rebuilt package are removed, so no stale file
					// is left at either path.
					File file = new File(downloadPath);
					file.delete();
					file = new File(apkPath);
					file.delete();
				} catch (Exception e) {
				}
				JRLogger.d("patch file fail");

				Builder build = new AlertDialog.Builder(context);
				build.setMessage("下载失败");
				build.setTitle("失败");
				build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						JRLogger.d("patch update fail ,using apk update");
						// Retry falls back to the full package: once patchInfo becomes apkInfo,
						// startDownload uses .apk naming and the file installs without patching.
						UpdateCenterV1.this.patchInfo = UpdateCenterV1.this.apkInfo;
						startDownload();
					}
				});
				build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (updateResponse.getUpdatePolicy() == 2) {
							updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
						} else {
							updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
						}
					}
				});
				AlertDialog dialog = build.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
				break;
			case 2:
				final Object obj = msg.obj;

				if (checkDialog != null && checkDialog.isShowing()) {
					checkDialog.dismiss();
					checkDialog = null;
				}
				try {
					Packet packet = (Packet) obj;
					// Only a packet whose message code matches GetPatchUpdateResp is handled; any
					// other packet produces no listener event.
					if (packet.header.messageCode == AssetsCopier.getMessageCode(GetPatchUpdateResp.class)) {
						updateResponse = (GetPatchUpdateResp) packet.payload;
						if (updateResponse.getErrorCode() == 0) {
							// Policy 3 or an empty entry list means there is nothing to install.
							if (updateResponse.getUpdatePolicy() == 3 || updateResponse.getPatchInfo().size() == 0) {
								updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
								return;
							}

							// Type 1 entries are patches and all others are full packages; with
							// duplicates, the last entry of each kind wins.
							for (PatchInfo p : updateResponse.getPatchInfo()) {
								if (p.getPatchType() == 1) // patch类型升级
								{
									patchInfo = p;
								} else {
									apkInfo = p;
								}
							}

							// With no patch entry, the full package is downloaded directly.
							if (patchInfo == null) {
								patchInfo = apkInfo;
							}

							Builder build = new AlertDialog.Builder(context);

							build.setMessage(updateResponse.getUpdateTip());
							build.setTitle(updateResponse.getUpdateTitle());
							build.setPositiveButton("更新", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									// network type 3 is wifi
									if (TerminalInfoCollector.getInstance().getTerminalInfo().getNetworkType() == 3) {
										// start download
										startDownload();
									} else {
										AlertDialog.Builder build = new AlertDialog.Builder(context);
										build.setMessage("推荐使用wifi下载，检测到您当前wifi还未打开或连接，是否继续下载？");
										build.setTitle("提示");
										build.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												startDownload();
											}
										});
										build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (updateResponse.getUpdatePolicy() == 2) {
													updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
												} else {
													updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
												}
											}
										});
										AlertDialog wifiDialog = build.create();
										wifiDialog.setCanceledOnTouchOutside(false);
										wifiDialog.setCancelable(false);
										wifiDialog.show();
									}

								}
							});
							build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (updateResponse.getUpdatePolicy() == 2) {
										updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
									} else {
										updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
									}
								}
							});
							AlertDialog dialog = build.create();
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.show();
						} else {
							showCheckFailDialog();
						}
					}

				} catch (Exception e) {
					// Any cast or access error on the reply is handled like a failed check.
					JRLogger.e(e);
					showCheckFailDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	public UpdateCenterV1() {
		
	}

	/**
	 * Stores the context, mode and listener that every later callback uses, then starts hashing
	 * the installed package; the spinner appears only with showProgress. The retry button of the
	 * check-failure dialog calls this again.
	 */
	@Override
	protected void doCheckUpdate(Context context, boolean showProgress, UpdateListener listener) {
		this.context = context;
		this.showProgress = showProgress;
		this.updateListener = listener;

		if (this.showProgress) {
			checkDialog = new ProgressDialog(context);
			checkDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			checkDialog.setMessage("正在检测更新，请稍候...");
			checkDialog.setCancelable(false);
			checkDialog.show();
		}

		new DigestUtil();
		String sourceDir = context.getApplicationInfo().sourceDir;
		// the hash arrives as message 1, a failure as message 2
		DigestUtil.hashFileAsync(sourceDir, 1, 2, checkHandler);
	}

	/**
	 * Closes the check spinner, then either offers retry and cancel (with showProgress) or
	 * silently reports EVENT_UPDATE_NOUPDATE; cancel here always reports EVENT_UPDATE_FAIL.
	 */
	private void showCheckFailDialog() {
		if (checkDialog != null && checkDialog.isShowing()) {
			checkDialog.dismiss();
			checkDialog = null;
		}

		if (showProgress) {
			Builder build = new AlertDialog.Builder(context);
			build.setMessage("获取更新失败");
			build.setTitle("提示");
			build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					doCheckUpdate(context, showProgress, updateListener);
				}
			});
			build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
				}
			});
			AlertDialog dialog = build.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();

		} else {
			updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
		}
	}

	/**
	 * Derives file paths from the current patchInfo and starts its download, with the outcome sent
	 * to downloadHandler; retry buttons call this again with the same entry, reusing the same
	 * paths.
	 */
	final void startDownload() {

		try {
			String updateFolder = CommonUtil.getExternalRootFolder(context) + File.separator + "update";
			// A patch downloads to alias.patch and rebuilds into alias.apk. A full package
			// downloads straight to alias.apk, so alias "ab12" gives update/ab12.apk for both
			// paths.
			if (patchInfo.getPatchType() == 1) // patch 更新
			{
				JRLogger.d("patch update");
				downloadPath = updateFilePath(updateFolder, patchInfo.getFileAlias() + ".patch");
				apkPath = updateFilePath(updateFolder, patchInfo.getFileAlias() + ".apk");
			} else // 整包更新
			{
				JRLogger.d("apk update");
				downloadPath = updateFilePath(updateFolder, patchInfo.getFileAlias() + ".apk");
				apkPath = downloadPath;
			}
		} catch (Exception e) {
			// Any path error, including a rejected name, stops here with EVENT_UPDATE_FAIL and no
			// dialog.
			JRLogger.e(e);
			updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);

			return;
		}

		JRLogger.d("start downloading " + patchInfo.getFileUrl() + " to " + downloadPath);
		FileDownloader downloader = new FileDownloader(patchInfo.getFileUrl(), downloadPath);
		downloader.startDownload(downloadHandler);

		downloadDialog = new ProgressDialog(context);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle("下载更新");
		downloadDialog.setMessage("正在下载更新,请稍候...");
		downloadDialog.setIndeterminate(false);
		downloadDialog.setMax(100);
		downloadDialog.setCancelable(false);
		downloadDialog.show();

	}

	/**
	 * Joins folder and name, then compares canonical paths so that a name resolving outside the
	 * folder is rejected. For example, "../x.apk" canonicalizes into the parent folder, fails the
	 * prefix test and throws IOException. The trailing separator on the prefix keeps a sibling
	 * such as "update2" from matching "update".
	 */
	private static String updateFilePath(String folder, String name) throws IOException {
		String path = folder + File.separator + name;
		String base = new File(folder).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!new File(path).getCanonicalPath().startsWith(prefix)) {
			throw new IOException("invalid update file name: " + name);
		}
		return path;
	}

	/**
	 * Runs after a digest mismatch or digest error: deletes the downloaded file and offers a retry
	 * that downloads it again.
	 */
	private void showMd5FailDialog() {
		if (md5Dialog != null) {
			md5Dialog.dismiss();
			md5Dialog = null;
		}

		JRLogger.d("check download file md5 fail");

		File file = new File(downloadPath);
		file.delete();

		Builder build = new AlertDialog.Builder(context);
		build.setMessage("下载失败");
		build.setTitle("失败");
		build.setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startDownload();
			}
		});
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (updateResponse.getUpdatePolicy() == 2) {
					updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_NOUPDATE);
				} else {
					updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
				}
			}
		});
		AlertDialog dialog = build.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Hands the package to the system installer as a new task and reports EVENT_UPDATE_INSTALL
	 * right after starting it, without waiting for the install to finish.
	 */
	private void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");

		context.startActivity(intent);
		updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_INSTALL);
	}

}
