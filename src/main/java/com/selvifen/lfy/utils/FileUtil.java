/*
 * Downloads a URL to a file on external storage and reports the bytes copied to a progress dialog.
 * It also tells whether external storage is mounted, and reads a whole file into memory.
 */
package com.selvifen.lfy.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers: downloads with progress.
 */
public class FileUtil {
	/** Downloads url into fileName on the external storage, showing the progress on pd. */
	public static File getFileFromServer(Context context, String url, ProgressDialog pd, String fileName) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		// The dialog's maximum is the length the server declares, so progress reaches it once the
		// whole body is copied.
		pd.setMax(conn.getContentLength());
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		InputStream is = new BufferedInputStream(conn.getInputStream());
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len;
		int total = 0;
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			// Progress is the running byte total, in the same unit as the maximum.
			pd.setProgress(total);
		}
		fos.close();
		is.close();
		return file;
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static byte[] getBytes(String path) throws java.io.IOException {
		return java.nio.file.Files.readAllBytes(new File(path).toPath());
	}
}
