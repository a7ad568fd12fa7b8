package com.selvifen.lfy.service;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvifen.lfy.config.ApiConfig;

/**
 * Handles messages on the thread that created it. It reacts only to what 111, which DownloadTask
 * sends once the bytes written match the content length, or at the end of a reply without one.
 */
class DownloadHandler extends Handler {
	final DownloadService service;
	final String fileName;

	DownloadHandler(DownloadService service) {
		this.service = service;
		this.fileName = service.fileName;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 111){//表示成功下载文件
			com.easemob.applib.b.a.a().j(fileName);
			com.easemob.applib.b.a.a().k(Environment.getExternalStorageDirectory()+ApiConfig.DOWNLOAD_DIR_PATH+"/"+fileName);
			Log.i("DownloadService","<--下载完成-->"
					+Environment.getExternalStorageDirectory()+ApiConfig.DOWNLOAD_DIR_PATH+"/"+fileName+"<--文件名-->"+fileName);
			// stopSelf() without a start id stops the service even if later start commands are
			// still downloading.
			service.stopSelf();//关闭服务
		}
	}
}
