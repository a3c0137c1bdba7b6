/*
 * Downloads a remote file to a local path on a background thread, resuming from whatever bytes are
 * already on disk, and reports to an optional Android Handler. startDownload starts a
 * DownloadThread. That thread first probes the server for the full length, then compares it with
 * the existing file to decide whether to finish at once, start over or request only the missing
 * byte range. Data is streamed into a RandomAccessFile at the resume offset while percentages are
 * posted. When a handler is given, each run ends with exactly one completion or error message,
 * after any progress messages.
 */
package com.android.jr.gamelib.network.http;

import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.logger.JRLogger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个文件下载器
 */

public final class FileDownloader {
	/**
	 * Read by the download thread, so both must be set before startDownload; the parent directory
	 * of filePath is created when the file does not exist yet.
	 */
	private String url;
	private String filePath;

	/**
	 * 传入远程url和要保存到本地文件名
	 */
	public FileDownloader(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
	}

	/**
	 * Returns at once; a null handler runs the download without any reporting.
	 */
	public final void startDownload(Handler handler) {
		DownloadThread dt = new DownloadThread(handler);
		dt.setPriority(Thread.NORM_PRIORITY);
		dt.start();
	}

	final class DownloadThread extends Thread {
		private Handler handler;
		/**
		 * Handler what values used by run: 32 on any failure, 33 for progress with the percentage
		 * in arg1, 34 on completion.
		 */
		private int errorCode;
		private int completeCode;
		private int progressCode;

		public DownloadThread(Handler handler) {
			super();
			this.handler = handler;

			this.errorCode = 32;
			this.completeCode = 34;
			this.progressCode = 33;
		}

		@Override
		public final void run() {
			try {
				File file = new File(filePath);
				// Stays 0 when the file is absent, so a fresh download starts from byte 0.
				long existsFileLength = 0;

				// 读取已经下载的文件大小
				if (file.exists()) {
					existsFileLength = file.length();
				} else {
					File path = new File(file.getParent());
					if (!path.exists()) {
						path.mkdirs();
					}
				}

				URL downloadUrl = new URL(url);
				// This first request only probes status and Content-Length; its body is never read
				// before disconnecting.
				HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.connect();
				JRLogger.d("http status code=" + connection.getResponseCode());
				// A 304 answer is reported as a finished download without touching the file.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
					if (handler != null) {
						Message msg = new Message();
						msg.what = completeCode;
						handler.sendMessage(msg);

					}
					return;
				}
				// Taken as the full file size and used for every later percentage; a missing
				// header makes parseInt throw, which ends in the error message.
				int downloadFileLength = Integer.parseInt(connection.getHeaderField("Content-Length"));

				connection.disconnect();

				JRLogger.d("download file size=" + downloadFileLength + ",exists file size=" + existsFileLength);

				// 只有前者大于后者时才是继续下载
				connection = (HttpURLConnection) downloadUrl.openConnection();
				int offset = 0;
				// Example for a 1000-byte file: 1000 bytes on disk finishes immediately, 1200
				// deletes the file and restarts at 0, and 400 requests "bytes=400-".
				if (existsFileLength == downloadFileLength) {
					JRLogger.d("exists file euqale downloadfile,return");
					if (handler != null) {
						Message msg = new Message();
						msg.what = completeCode;
						handler.sendMessage(msg);
					}
					return;
				} else if (existsFileLength > downloadFileLength) {
					JRLogger.d("exists file larger than downloadfile,delete file and set offset 0");
					file.delete();
					offset = 0;
				} else {
					JRLogger.d("exists file size=" + existsFileLength);
					offset = (int) existsFileLength;
					// The Range header has to be set before connect(); it asks only for the bytes
					// after the ones already saved.
					connection.setRequestProperty("RANGE", "bytes=" + offset + "-");
				}

				connection.setRequestMethod("GET");
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);

				connection.connect();

				JRLogger.d("http status code=" + connection.getResponseCode());
				// 判断是否是304
				if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
					if (handler != null) {
						Message msg = new Message();
						msg.what = completeCode;
						handler.sendMessage(msg);
					}
					return;
				}
				// 200 instead of 206: the server ignored the range and sends the whole file
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Resetting the offset makes writing start at file position 0, overwriting
					// from the beginning.
					offset = 0;
				}

				// Only logged; progress keeps using downloadFileLength from the first probe.
				int needDownSize = Integer.parseInt(connection.getHeaderField("Content-Length"));

				JRLogger.d("need download size=" + needDownSize);

				// 读取剩余未下载的文件数据
				InputStream input = connection.getInputStream();

				// 写入到文件（注意文件保存路径的后面一定要加上文件的名称）
				RandomAccessFile rfile = new RandomAccessFile(filePath, "rw");

				if (offset > 0) {
					// Seeking keeps the saved prefix and appends after it; the first progress
					// message then reports that prefix, e.g. 400 of 1000 gives 40.
					rfile.seek(offset);

					if (handler != null) {
						Message msg = new Message();
						msg.what = progressCode;
						// The 100L makes the product a long, so large offsets cannot overflow int
						// before the division.
						msg.arg1 = (int) ((offset * 100L) / downloadFileLength);
						handler.sendMessage(msg);
					}
				}

				byte[] b = new byte[1024 * 5];
				int dataLength = 0;

				// Counts absolute bytes, including resumed ones, so a 400-byte prefix plus 600 new
				// bytes of a 1000-byte file reports 100.
				int position = offset;

				// read returns -1 at end of stream, which ends the loop; each chunk is at most
				// 5120 bytes.
				while ((dataLength = input.read(b, 0, b.length)) > 0) {
					rfile.write(b, 0, dataLength);
					position += dataLength;
					if (handler != null) {
						Message newMsg = new Message();
						newMsg.what = progressCode;
						newMsg.arg1 = (int) ((position * 100L) / downloadFileLength);
						handler.sendMessage(newMsg);
					}
				}

				rfile.close();
				input.close();
				connection.disconnect();

				if (handler != null) {
					Message msg = new Message();
					msg.what = completeCode;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any failure lands here, including a malformed URL, a 30-second connect or read
				// timeout, an I/O error or an unparsable length; one errorCode message is then
				// posted.
				JRLogger.e(e);
				JRLogger.d("HTTPDownload thread error: " + e.getMessage());
				if (handler != null) {
					handler.sendEmptyMessage(errorCode);
				}
			}
		}
	}
}
