package com.selvifen.lfy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvifen.lfy.config.ApiConfig;

import java.io.File;

/**
 * Starts one background download per start command. DownloadHandler and DownloadTask each take
 * the file name from the service when they are made.
 */
public class DownloadService extends Service {

	/**
	 * The file name of the latest start command.
	 */
	String fileName;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String path = intent.getStringExtra("image_path");
		fileName = intent.getStringExtra("filename");
		Log.i("DownloadService","<--下载开始-->服务启动！"+path+"\n"
				+Environment.getExternalStorageDirectory()+ApiConfig.DOWNLOAD_DIR_PATH+"/\n"+fileName);
		//创建文件夹
		File dirFile = new File(Environment.getExternalStorageDirectory()+ApiConfig.DOWNLOAD_DIR_PATH+"/");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		
		// Created on the main thread, where onStartCommand runs, so the success message is handled
		// on that thread.
		Handler handler = new DownloadHandler(DownloadService.this);
		Thread downThread = new Thread(new DownloadTask(DownloadService.this,path,handler));
		downThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
