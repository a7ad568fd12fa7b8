/*
 * Downloads one URL with an HTTP GET on the thread that runs it, and writes the body into a file
 * in the external public directory given by ApiConfig.DOWNLOAD_DIR_PATH. The file name is the one
 * the service held when the task was built. When the download completes, it posts message 111 to
 * the handler. Failures are only logged or printed: a non-200 status, a name that resolves outside
 * the directory, or an I/O error.
 */
package com.selvifen.lfy.service;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvifen.lfy.config.ApiConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final String url;
	final Handler handler;
	final String fileName;

	/**
	 * The file name is copied here, so a later start command that changes service.fileName doesn't
	 * redirect a download that is already running.
	 */
	DownloadTask(DownloadService service, String url, Handler handler) {
		this.url = url;
		this.handler = handler;
		this.fileName = service.fileName;
	}

	@Override
	public void run() {
		try {
			int totalLength = 0;
			URL u = new URL(url);
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			con.setDoInput(true);
			con.setRequestMethod("GET");
			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=utf-8");
			con.connect();
			// This is -1 when the server sends no length. Then the success message is sent at
			// the end of the stream.
			totalLength = con.getContentLength();
			if (con.getResponseCode() == 200) {
				File dir = Environment
						.getExternalStoragePublicDirectory(ApiConfig.DOWNLOAD_DIR_PATH + "/");
				File file = new File(dir, fileName);
				// This check rejects names that would escape the directory, such as "../x". It
				// runs before any output stream is opened.
				if (!isInsideDir(dir, file)) {
					Log.e("jlf", "Invalid file name: " + fileName);
					con.disconnect();
					return;
				}
				BufferedInputStream in = new BufferedInputStream(
						con.getInputStream());
				BufferedOutputStream out = new BufferedOutputStream(
						new FileOutputStream(file));
				// Buffer of 10 KB. For a 25600-byte body, reads of 10240, 10240 and 5120 bytes
				// bring downloadLength to 25600 on the third pass, which sends 111 and ends the
				// loop.
				byte[] bytes = new byte[10 * 1024];
				int count = -1;
				int downloadLength = 0;
				while (true) {
					count = in.read(bytes);
					// A read of 0 is treated like end of stream. If the stream ends before a known
					// length is reached, no message is sent.
					if (count <= 0) {
						if (totalLength < 0)
							handler.sendEmptyMessage(111);
						break;
					}
					out.write(bytes, 0, count);
					downloadLength = downloadLength + count;
					// 发送文件下载成功消息
					if (downloadLength == totalLength) {
						Message msg = Message.obtain();
						msg.what = 111;
						handler.sendMessage(msg);
						break;
					}
				}
				in.close();
				out.close();
			} else {
				Log.e("jlf", "ResponseCode:" + con.getResponseCode() + ", msg:"
						+ con.getResponseMessage());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before they are compared. Adding the
	 * trailing separator stops a sibling directory such as "dl2" from matching "dl". Any
	 * IOException goes to the catch in run.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}
}
